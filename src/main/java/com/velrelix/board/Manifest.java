/*
 * Holds a permission name string constant in a nested class.
 */
package com.velrelix.board;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "com.velrelix.board.permission.C2D_MESSAGE";
    }
}
