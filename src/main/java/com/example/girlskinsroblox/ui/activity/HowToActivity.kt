/*
 * Shows the how-to screen from its view binding; the close button only finishes the activity,
 * returning to whatever started it.
 */
package com.example.girlskinsroblox.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.girlskinsroblox.databinding.ActivityHowToBinding

class HowToActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHowToBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHowToBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnClose.setOnClickListener {
            finish()
        }
    }
}
