/*
 * Stores JSON text in the app's private files directory and reads it back. Loading first checks
 * that the file exists, then reads it into one string, then parses it, and returns null if the
 * file is missing, cannot be read or holds invalid JSON. Saving turns the data into JSON text and
 * writes it, replacing any earlier file contents.
 */
package com.example.girlskinsroblox.helper

import android.content.Context

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PrefsHelper {
    companion object {
        private const val TAG = "[PrefsHelper]"

        /**
         * Returns the file's lines joined with no separators, or null if the file is missing or
         * cannot be read.
         */
        private fun read(context: Context, fileName: String): String? {
            var result: String?

            try {
                val fileInputStream: FileInputStream = context.openFileInput(fileName)
                val inputStreamReader = InputStreamReader(fileInputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                val stringBuilder = StringBuilder()
                var text: String? = null
                // readLine strips line endings, so a file holding ["a",newline"b"] becomes
                // ["a","b"]. JSON parsing still works because breaks between tokens are only
                // whitespace.
                while (bufferedReader.readLine()?.also { text = it } != null) {
                    stringBuilder.append(text)
                }
                result = stringBuilder.toString()
            } catch (fileNotFound: FileNotFoundException) {
                result = null
            } catch (ioException: IOException) {
                result = null
            }
            return result
        }

        /**
         * MODE_PRIVATE replaces the old contents. A null jsonString leaves an empty file. Returns
         * false only when an IOException is thrown.
         */
        private fun write(
            context: Context,
            fileName: String,
            jsonString: String?
        ): Boolean {
            try {
                val fileOutputStream: FileOutputStream =
                    context.openFileOutput(fileName, Context.MODE_PRIVATE)
                if (jsonString != null) {
                    fileOutputStream.write(jsonString.toByteArray())
                }
                fileOutputStream.close()
            } catch (e: IOException) {
                return false
            }
            return true
        }

        private fun isFilePresent(context: Context, fileName: String): Boolean {
            // openFileInput and openFileOutput use filesDir too, so this checks the same file they
            // open.
            val path: String = context.filesDir.absolutePath + "/" + fileName
            val file = File(path)
            return file.exists()
        }

        /**
         * Also returns null when the file holds a JSON array rather than an object.
         */
        private fun loadJSONObject(context: Context, fileName: String): JSONObject? {
            if (!isFilePresent(context, fileName)) {
                return null
            }
            dlog(TAG, "load()")
            val jsonString: String? = this.read(context, fileName)
            if (jsonString != null) {
                try {
                    return JSONObject(jsonString)
                } catch (e: JSONException) {
                    dlog(TAG, "load() error: $e")
                    return null
                }
            }
            return null
        }

        /**
         * A file holding ["a","b"] gives a two-element array. A file holding {} fails to parse and
         * gives null.
         */
        fun loadJSONArray(context: Context, fileName: String): JSONArray? {
            if (!isFilePresent(context, fileName)) {
                return null
            }
            dlog(TAG, "loadList()")
            val jsonString: String? = this.read(context, fileName)
            if (jsonString != null) {
                return try {
                    JSONArray(jsonString)
                } catch (e: JSONException) {
                    dlog(TAG, "loadList() error: $e")
                    null
                }
            }
            return null
        }

        /**
         * Always writes an empty object, {}, over any existing contents.
         */
        private fun save(context: Context, fileName: String) {
            dlog(TAG, "save()")
            write(
                context,
                fileName,
                JSONObject().toString()
            )
        }

        /**
         * The list ["x","y"] is written as ["x","y"], and an empty list as [].
         */
        fun saveJSONArray(context: Context, fileName: String, list: List<String>) {
            dlog(TAG, "saveJSONArray()")
            val jsonArr = JSONArray();
            for (i in 0 until list.size) {
                jsonArr.put(list[i])
            }
            write(
                context,
                fileName,
                jsonArr.toString()
            )
        }
    }
}
