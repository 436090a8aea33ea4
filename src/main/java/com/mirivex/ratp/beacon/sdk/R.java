package com.mirivex.ratp.beacon.sdk;

public final class R {
    private R() {}

    public static final class color
    {

        public static int black=0x7f050021;
        public static int purple_200=0x7f0502fe;
        public static int purple_500=0x7f0502ff;
        public static int purple_700=0x7f050300;
        public static int teal_200=0x7f050311;
        public static int teal_700=0x7f050312;
        public static int white=0x7f050318;

        private color() {}
    }

    public static final class drawable
    {

        public static int ic_launcher_background=0x7f070094;
        public static int ic_launcher_foreground=0x7f070095;

        private drawable() {}
    }

    public static final class id
    {

        public static int coordinator=0x7f080085;
        public static int custom_action_bar=0x7f08008c;
        public static int line=0x7f0800f4;
        public static int scan_btn=0x7f08017f;
        public static int scan_btn_container=0x7f080180;
        public static int station=0x7f0801b6;
        public static int station_container=0x7f0801b7;

        private id() {}
    }

    public static final class layout
    {

        public static int activity_main=0x7f0b001c;

        private layout() {}
    }

    public static final class mipmap
    {

        public static int ic_launcher=0x7f0d0000;
        public static int ic_launcher_round=0x7f0d0001;

        private mipmap() {}
    }

    public static final class raw
    {

        public static int down_1=0x7f0f0000;
        public static int down_10=0x7f0f0001;
        public static int down_100=0x7f0f0002;
        public static int down_101=0x7f0f0003;
        public static int down_102=0x7f0f0004;
        public static int down_103=0x7f0f0005;
        public static int down_104=0x7f0f0006;
        public static int down_105=0x7f0f0007;
        public static int down_106=0x7f0f0008;
        public static int down_107=0x7f0f0009;
        public static int down_108=0x7f0f000a;
        public static int down_109=0x7f0f000b;
        public static int down_11=0x7f0f000c;
        public static int down_110=0x7f0f000d;
        public static int down_111=0x7f0f000e;
        public static int down_112=0x7f0f000f;
        public static int down_113=0x7f0f0010;
        public static int down_114=0x7f0f0011;
        public static int down_115=0x7f0f0012;
        public static int down_116=0x7f0f0013;
        public static int down_117=0x7f0f0014;
        public static int down_118=0x7f0f0015;
        public static int down_119=0x7f0f0016;
        public static int down_12=0x7f0f0017;
        public static int down_120=0x7f0f0018;
        public static int down_121=0x7f0f0019;
        public static int down_122=0x7f0f001a;
        public static int down_123=0x7f0f001b;
        public static int down_124=0x7f0f001c;
        public static int down_125=0x7f0f001d;
        public static int down_126=0x7f0f001e;
        public static int down_127=0x7f0f001f;
        public static int down_128=0x7f0f0020;
        public static int down_129=0x7f0f0021;
        public static int down_13=0x7f0f0022;
        public static int down_130=0x7f0f0023;
        public static int down_131=0x7f0f0024;
        public static int down_132=0x7f0f0025;
        public static int down_133=0x7f0f0026;
        public static int down_134=0x7f0f0027;
        public static int down_135=0x7f0f0028;
        public static int down_136=0x7f0f0029;
        public static int down_137=0x7f0f002a;
        public static int down_138=0x7f0f002b;
        public static int down_139=0x7f0f002c;
        public static int down_14=0x7f0f002d;
        public static int down_140=0x7f0f002e;
        public static int down_141=0x7f0f002f;
        public static int down_142=0x7f0f0030;
        public static int down_15=0x7f0f0031;
        public static int down_16=0x7f0f0032;
        public static int down_17=0x7f0f0033;
        public static int down_18=0x7f0f0034;
        public static int down_19=0x7f0f0035;
        public static int down_2=0x7f0f0036;
        public static int down_20=0x7f0f0037;
        public static int down_21=0x7f0f0038;
        public static int down_22=0x7f0f0039;
        public static int down_23=0x7f0f003a;
        public static int down_24=0x7f0f003b;
        public static int down_25=0x7f0f003c;
        public static int down_26=0x7f0f003d;
        public static int down_27=0x7f0f003e;
        public static int down_28=0x7f0f003f;
        public static int down_29=0x7f0f0040;
        public static int down_3=0x7f0f0041;
        public static int down_30=0x7f0f0042;
        public static int down_31=0x7f0f0043;
        public static int down_32=0x7f0f0044;
        public static int down_33=0x7f0f0045;
        public static int down_34=0x7f0f0046;
        public static int down_35=0x7f0f0047;
        public static int down_36=0x7f0f0048;
        public static int down_37=0x7f0f0049;
        public static int down_38=0x7f0f004a;
        public static int down_39=0x7f0f004b;
        public static int down_4=0x7f0f004c;
        public static int down_40=0x7f0f004d;
        public static int down_41=0x7f0f004e;
        public static int down_42=0x7f0f004f;
        public static int down_43=0x7f0f0050;
        public static int down_44=0x7f0f0051;
        public static int down_45=0x7f0f0052;
        public static int down_46=0x7f0f0053;
        public static int down_47=0x7f0f0054;
        public static int down_48=0x7f0f0055;
        public static int down_49=0x7f0f0056;
        public static int down_5=0x7f0f0057;
        public static int down_50=0x7f0f0058;
        public static int down_51=0x7f0f0059;
        public static int down_52=0x7f0f005a;
        public static int down_53=0x7f0f005b;
        public static int down_54=0x7f0f005c;
        public static int down_55=0x7f0f005d;
        public static int down_56=0x7f0f005e;
        public static int down_57=0x7f0f005f;
        public static int down_58=0x7f0f0060;
        public static int down_59=0x7f0f0061;
        public static int down_6=0x7f0f0062;
        public static int down_60=0x7f0f0063;
        public static int down_61=0x7f0f0064;
        public static int down_62=0x7f0f0065;
        public static int down_63=0x7f0f0066;
        public static int down_64=0x7f0f0067;
        public static int down_65=0x7f0f0068;
        public static int down_66=0x7f0f0069;
        public static int down_67=0x7f0f006a;
        public static int down_68=0x7f0f006b;
        public static int down_69=0x7f0f006c;
        public static int down_7=0x7f0f006d;
        public static int down_70=0x7f0f006e;
        public static int down_71=0x7f0f006f;
        public static int down_72=0x7f0f0070;
        public static int down_73=0x7f0f0071;
        public static int down_74=0x7f0f0072;
        public static int down_75=0x7f0f0073;
        public static int down_76=0x7f0f0074;
        public static int down_77=0x7f0f0075;
        public static int down_78=0x7f0f0076;
        public static int down_79=0x7f0f0077;
        public static int down_8=0x7f0f0078;
        public static int down_80=0x7f0f0079;
        public static int down_81=0x7f0f007a;
        public static int down_82=0x7f0f007b;
        public static int down_83=0x7f0f007c;
        public static int down_84=0x7f0f007d;
        public static int down_85=0x7f0f007e;
        public static int down_86=0x7f0f007f;
        public static int down_87=0x7f0f0080;
        public static int down_88=0x7f0f0081;
        public static int down_89=0x7f0f0082;
        public static int down_9=0x7f0f0083;
        public static int down_90=0x7f0f0084;
        public static int down_91=0x7f0f0085;
        public static int down_92=0x7f0f0086;
        public static int down_93=0x7f0f0087;
        public static int down_94=0x7f0f0088;
        public static int down_95=0x7f0f0089;
        public static int down_96=0x7f0f008a;
        public static int down_97=0x7f0f008b;
        public static int down_98=0x7f0f008c;
        public static int down_99=0x7f0f008d;
        public static int up_1=0x7f0f0090;
        public static int up_10=0x7f0f0091;
        public static int up_100=0x7f0f0092;
        public static int up_101=0x7f0f0093;
        public static int up_102=0x7f0f0094;
        public static int up_103=0x7f0f0095;
        public static int up_104=0x7f0f0096;
        public static int up_105=0x7f0f0097;
        public static int up_106=0x7f0f0098;
        public static int up_107=0x7f0f0099;
        public static int up_108=0x7f0f009a;
        public static int up_109=0x7f0f009b;
        public static int up_11=0x7f0f009c;
        public static int up_110=0x7f0f009d;
        public static int up_111=0x7f0f009e;
        public static int up_112=0x7f0f009f;
        public static int up_113=0x7f0f00a0;
        public static int up_114=0x7f0f00a1;
        public static int up_115=0x7f0f00a2;
        public static int up_116=0x7f0f00a3;
        public static int up_117=0x7f0f00a4;
        public static int up_118=0x7f0f00a5;
        public static int up_119=0x7f0f00a6;
        public static int up_12=0x7f0f00a7;
        public static int up_120=0x7f0f00a8;
        public static int up_121=0x7f0f00a9;
        public static int up_122=0x7f0f00aa;
        public static int up_123=0x7f0f00ab;
        public static int up_124=0x7f0f00ac;
        public static int up_125=0x7f0f00ad;
        public static int up_126=0x7f0f00ae;
        public static int up_127=0x7f0f00af;
        public static int up_128=0x7f0f00b0;
        public static int up_129=0x7f0f00b1;
        public static int up_13=0x7f0f00b2;
        public static int up_130=0x7f0f00b3;
        public static int up_131=0x7f0f00b4;
        public static int up_132=0x7f0f00b5;
        public static int up_133=0x7f0f00b6;
        public static int up_134=0x7f0f00b7;
        public static int up_135=0x7f0f00b8;
        public static int up_136=0x7f0f00b9;
        public static int up_137=0x7f0f00ba;
        public static int up_138=0x7f0f00bb;
        public static int up_139=0x7f0f00bc;
        public static int up_14=0x7f0f00bd;
        public static int up_140=0x7f0f00be;
        public static int up_141=0x7f0f00bf;
        public static int up_142=0x7f0f00c0;
        public static int up_15=0x7f0f00c1;
        public static int up_16=0x7f0f00c2;
        public static int up_17=0x7f0f00c3;
        public static int up_18=0x7f0f00c4;
        public static int up_19=0x7f0f00c5;
        public static int up_2=0x7f0f00c6;
        public static int up_20=0x7f0f00c7;
        public static int up_21=0x7f0f00c8;
        public static int up_22=0x7f0f00c9;
        public static int up_23=0x7f0f00ca;
        public static int up_24=0x7f0f00cb;
        public static int up_25=0x7f0f00cc;
        public static int up_26=0x7f0f00cd;
        public static int up_27=0x7f0f00ce;
        public static int up_28=0x7f0f00cf;
        public static int up_29=0x7f0f00d0;
        public static int up_3=0x7f0f00d1;
        public static int up_30=0x7f0f00d2;
        public static int up_31=0x7f0f00d3;
        public static int up_32=0x7f0f00d4;
        public static int up_33=0x7f0f00d5;
        public static int up_34=0x7f0f00d6;
        public static int up_35=0x7f0f00d7;
        public static int up_36=0x7f0f00d8;
        public static int up_37=0x7f0f00d9;
        public static int up_38=0x7f0f00da;
        public static int up_39=0x7f0f00db;
        public static int up_4=0x7f0f00dc;
        public static int up_40=0x7f0f00dd;
        public static int up_41=0x7f0f00de;
        public static int up_42=0x7f0f00df;
        public static int up_43=0x7f0f00e0;
        public static int up_44=0x7f0f00e1;
        public static int up_45=0x7f0f00e2;
        public static int up_46=0x7f0f00e3;
        public static int up_47=0x7f0f00e4;
        public static int up_48=0x7f0f00e5;
        public static int up_49=0x7f0f00e6;
        public static int up_5=0x7f0f00e7;
        public static int up_50=0x7f0f00e8;
        public static int up_51=0x7f0f00e9;
        public static int up_52=0x7f0f00ea;
        public static int up_53=0x7f0f00eb;
        public static int up_54=0x7f0f00ec;
        public static int up_55=0x7f0f00ed;
        public static int up_56=0x7f0f00ee;
        public static int up_57=0x7f0f00ef;
        public static int up_58=0x7f0f00f0;
        public static int up_59=0x7f0f00f1;
        public static int up_6=0x7f0f00f2;
        public static int up_60=0x7f0f00f3;
        public static int up_61=0x7f0f00f4;
        public static int up_62=0x7f0f00f5;
        public static int up_63=0x7f0f00f6;
        public static int up_64=0x7f0f00f7;
        public static int up_65=0x7f0f00f8;
        public static int up_66=0x7f0f00f9;
        public static int up_67=0x7f0f00fa;
        public static int up_68=0x7f0f00fb;
        public static int up_69=0x7f0f00fc;
        public static int up_7=0x7f0f00fd;
        public static int up_70=0x7f0f00fe;
        public static int up_71=0x7f0f00ff;
        public static int up_72=0x7f0f0100;
        public static int up_73=0x7f0f0101;
        public static int up_74=0x7f0f0102;
        public static int up_75=0x7f0f0103;
        public static int up_76=0x7f0f0104;
        public static int up_77=0x7f0f0105;
        public static int up_78=0x7f0f0106;
        public static int up_79=0x7f0f0107;
        public static int up_8=0x7f0f0108;
        public static int up_80=0x7f0f0109;
        public static int up_81=0x7f0f010a;
        public static int up_82=0x7f0f010b;
        public static int up_83=0x7f0f010c;
        public static int up_84=0x7f0f010d;
        public static int up_85=0x7f0f010e;
        public static int up_86=0x7f0f010f;
        public static int up_87=0x7f0f0110;
        public static int up_88=0x7f0f0111;
        public static int up_89=0x7f0f0112;
        public static int up_9=0x7f0f0113;
        public static int up_90=0x7f0f0114;
        public static int up_91=0x7f0f0115;
        public static int up_92=0x7f0f0116;
        public static int up_93=0x7f0f0117;
        public static int up_94=0x7f0f0118;
        public static int up_95=0x7f0f0119;
        public static int up_96=0x7f0f011a;
        public static int up_97=0x7f0f011b;
        public static int up_98=0x7f0f011c;
        public static int up_99=0x7f0f011d;

        private raw() {}
    }

    public static final class string
    {

        public static int app_name=0x7f10001d;
        public static int bt_disabled=0x7f100025;
        public static int bt_enabled=0x7f100026;
        public static int scan_btn_start=0x7f1000f5;
        public static int scan_btn_stop=0x7f1000f6;
        public static int scan_started=0x7f1000f7;
        public static int scan_stopped=0x7f1000f8;

        private string() {}
    }

    public static final class style
    {

        public static int Theme_Bddemo=0x7f11022d;

        private style() {}
    }

    public static final class xml
    {

        public static int backup_rules=0x7f130000;
        public static int data_extraction_rules=0x7f130001;

        private xml() {}
    }
}
