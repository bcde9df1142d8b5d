/*
 * Maps a small integer index to a one-character string through a fixed switch table.
 */
package com.instabug.library.view;

/**
 * Unicode Plane 0
 */
public abstract class SymbolTable {
    /**
     * Valid indexes are 0 to 26 inclusive, and each of them yields a string of length one.
     * Negative or larger indexes fall to the default and return an empty string, so callers can
     * detect an out-of-range index by a length of zero. For example, symbolAt(26) returns one
     * character, while symbolAt(27) and symbolAt(-1) both return "". The class is abstract and has
     * only this static method, so it is used without creating an instance.
     */
    public static String symbolAt(int index) {
        switch (index) {
            case 0:
                return "P";
            case 1:
                return "Ā";
            case 2:
                return "ā";
            case 3:
                return "Ă";
            case 4:
                return "ă";
            case 5:
                return "Ą";
            case 6:
                return "ą";
            case 7:
                return "Ć";
            case 8:
                return "ć";
            case 9:
                return "Ĉ";
            case 10:
                return "ĉ";
            case 11:
                return "Ċ";
            case 12:
                return "ċ";
            case 13:
                return "Č";
            case 14:
                return "č";
            case 15:
                return "Ď";
            case 16:
                return "ď";
            case 17:
                return "Đ";
            case 18:
                return "đ";
            case 19:
                return "Ē";
            case 20:
                return "ē";
            case 21:
                return "Ĕ";
            case 22:
                return "ĕ";
            case 23:
                return "Ė";
            case 24:
                return "ė";
            case 25:
                return "Ę";
            case 26:
                return "ę";

            default:
                // empty string as default
                return "";
        }
    }
}
