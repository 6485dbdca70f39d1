// Stand-in for Firebase's ktx entry object, not the real SDK: only the receiver of the remote config extension.
package com.google.firebase.ktx

object Firebase
