package com.telsavio.telsavio;

public final class R {

    public static final class anim {
        public static int anim_from_down_in = 2130771980;
        public static int anim_from_up_out = 2130771981;
    }

    public static final class raw {
        public static int base_zzxy = 2131689473;
    }

    public static final class xml {
        public static int network_security_config = 2131951625;
    }
}
