// Stand-in for the support library's android.support.v4.app.Fragment, which Glide 3.7.0 names in its
// with(...) overloads and its support request-manager fragment; the app itself uses androidx. Written so
// that Glide compiles and links: the app never hands Glide one.
package android.support.v4.app;

/**
 * Empty, unlike the support library's Fragment, which has a full lifecycle.
 */
public class Fragment {
}
