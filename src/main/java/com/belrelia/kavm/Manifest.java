package com.belrelia.kavm;

public final class Manifest {
    public static final class permission {
        /**
         * Full permission name, prefixed by the package com.belrelia.kavm.
         */
        public static final String C2D_MESSAGE="com.belrelia.kavm.permission.C2D_MESSAGE";
    }
}
