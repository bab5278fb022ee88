/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.teltelix.cardv.adapter;

class Placeholder {}
