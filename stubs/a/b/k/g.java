/*
 * Stand-in for the app's obfuscated AppCompat class g, which no registry serves under this name.
 * a_2 is a type only: MainActivity declares a field of it and never calls it.
 */
package a.b.k;

public class g {
    public static class a_2 {
    }
}
