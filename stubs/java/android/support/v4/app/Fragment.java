// Stand-in for the old support library's Fragment, named (never used) by Glide 3.7.0's
// Glide.with(...) overloads: the compiler needs the class to choose among them. The app uses
// androidx fragments, which reach Glide through with(Activity) or with(Context).
package android.support.v4.app;

public class Fragment {
}
