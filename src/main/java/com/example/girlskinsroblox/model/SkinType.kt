/*
 * Three constants, SHIRT, TSHIRT and PANT, with no fields or methods.
 */
package com.example.girlskinsroblox.model

enum class SkinType {
    SHIRT, TSHIRT, PANT
}
