/*
 * An AppCompatActivity subclass that adds no behavior of its own.
 */
package com.syvotra.android.leanhub

import androidx.appcompat.app.AppCompatActivity

class LeanHubApi : AppCompatActivity()
