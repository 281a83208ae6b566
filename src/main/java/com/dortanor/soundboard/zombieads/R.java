package com.dortanor.soundboard.zombieads;

public final class R {
    public static final class anim {
        public static final int myanimation=0x7f040000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int axe=0x7f020000;
        public static final int background=0x7f020001;
        public static final int bruce=0x7f020002;
        public static final int chainsaw=0x7f020003;
        public static final int cry=0x7f020004;
        public static final int cry_f=0x7f020005;
        public static final int cry_h=0x7f020006;
        public static final int exit=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int info=0x7f02000a;
        public static final int moan=0x7f02000b;
        public static final int moan_f=0x7f02000c;
        public static final int moan_h=0x7f02000d;
        public static final int saw=0x7f02000e;
        public static final int scream=0x7f02000f;
        public static final int scream_f=0x7f020010;
        public static final int scream_h=0x7f020011;
        public static final int shotgun=0x7f020012;
        public static final int shovel=0x7f020013;
        public static final int splash=0x7f020014;
        public static final int wail=0x7f020015;
        public static final int wail_f=0x7f020016;
        public static final int wail_h=0x7f020017;
        public static final int zombieleft=0x7f020018;
        public static final int zombieleft_f=0x7f020019;
        public static final int zombieleft_h=0x7f02001a;
        public static final int zombierigh_f=0x7f02001b;
        public static final int zombieright=0x7f02001c;
        public static final int zombieright_h=0x7f02001d;
    }
    public static final class id {
        public static final int AdLinearLayout=0x7f080002;
        public static final int about=0x7f080015;
        public static final int btnAxe=0x7f080008;
        public static final int btnBruce=0x7f080011;
        public static final int btnChainsaw=0x7f08000b;
        public static final int btnCry=0x7f08000f;
        public static final int btnExit=0x7f080006;
        public static final int btnInfo=0x7f080005;
        public static final int btnMoan=0x7f08000e;
        public static final int btnSaw=0x7f08000a;
        public static final int btnScream=0x7f08000d;
        public static final int btnShotgun=0x7f08000c;
        public static final int btnShovel=0x7f080009;
        public static final int btnWail=0x7f080010;
        public static final int btnZombieRight=0x7f080007;
        public static final int btnZombieleft=0x7f080004;
        public static final int editText1=0x7f080014;
        public static final int img2=0x7f080001;
        public static final int img3=0x7f080000;
        public static final int linearLayout1=0x7f080012;
        public static final int linearLayout2=0x7f080013;
        public static final int mmadview=0x7f080003;
    }
    public static final class layout {
        public static final int fartz=0x7f030000;
        public static final int logo=0x7f030001;
        public static final int main=0x7f030002;
        public static final int time=0x7f030003;
    }
    public static final class menu {
        public static final int meu=0x7f070000;
    }
    public static final class raw {
        public static final int axe=0x7f050000;
        public static final int bruce=0x7f050001;
        public static final int chainsaw=0x7f050002;
        public static final int cry=0x7f050003;
        public static final int moan=0x7f050004;
        public static final int saw=0x7f050005;
        public static final int scream=0x7f050006;
        public static final int shotgun=0x7f050007;
        public static final int shovel=0x7f050008;
        public static final int wail=0x7f050009;
        public static final int zombietopleft=0x7f05000a;
        public static final int zombietopright=0x7f05000b;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int cancel=0x7f060007;
        public static final int exit_app=0x7f060009;
        public static final int hello=0x7f060000;
        public static final int info=0x7f060008;
        public static final int infos=0x7f06000a;
        public static final int message=0x7f060003;
        public static final int no=0x7f060006;
        public static final int ok=0x7f060004;
        public static final int title=0x7f060002;
        public static final int yes=0x7f060005;
    }
}
