/*
 * Declares a final class that holds no fields or methods.
 */
package com.dialog.materialdialogs;

public final class DialogConstants {
}
