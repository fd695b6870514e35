// Stand-in for the old support library's FragmentActivity, named (never used) by Glide 3.7.0's
// Glide.with(...) overloads and instanceof checks: the compiler needs the class to choose among
// them. The app's activities are androidx ones, which Glide treats as plain activities.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
