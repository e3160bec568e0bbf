/*
 * Returns true when the value is null or has no characters.
 */
package fr.nornetor.core.utils;

public final class Strings
{
    private Strings()
    {
    }

    public static boolean isNullOrEmpty(String value)
    {
        return value == null || value.isEmpty();
    }
}
