/*
 * Stand-in for the app's obfuscated AppCompat base activity, which no registry serves under this
 * name: a plain Activity, so that MainActivity runs on the host.
 */
package a.b.k;

public class h extends android.app.Activity {
}
