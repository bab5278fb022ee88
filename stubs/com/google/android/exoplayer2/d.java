// Plain stand-in for ExoPlayer's DefaultLoadControl, under its obfuscated name.
package com.google.android.exoplayer2;

public class d {
}
