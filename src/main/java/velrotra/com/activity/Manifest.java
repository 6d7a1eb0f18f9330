/*
 * Holds one permission-name string constant, C2D_MESSAGE, inside a nested permission class.
 */
package velrotra.com.activity;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "velrotra.pikachu.connect.fruit.permission.C2D_MESSAGE";
    }
}
