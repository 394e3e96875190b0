/*
 * An empty class with no fields or methods of its own.
 */
package com.example.belrelia.avgraduate;

public class PopupList {
}
