/*
 * Declares an empty package-private class with no members.
 */
package com.teltelix.cardv.adapter;

class EmptyStubOne {
}
