/*
 * Maps string resource names to int ids, which getString or getText resolve against the current
 * configuration's resources at run time. A field holds only the id, never the text itself. Like
 * the other id holders, the fields are static but not final, so they cannot be switch case labels
 * and are read at run time rather than inlined.
 */
package com.belraren.vpn;

public final class R$string {
  /**
   * AC is the lowest id, 2131755008, and each two-letter field after it is one higher. ZW, at
   * index 250, gets 2131755008 + 250 = 2131755258, which gives 251 fields for 251 values.
   */
  public static int AC = 2131755008;

  public static int AD = 2131755009;

  public static int AE = 2131755010;

  public static int AF = 2131755011;

  public static int AG = 2131755012;

  public static int AI = 2131755013;

  public static int AL = 2131755014;

  public static int AM = 2131755015;

  public static int AN = 2131755016;

  public static int AO = 2131755017;

  public static int AQ = 2131755018;

  public static int AR = 2131755019;

  public static int AS = 2131755020;

  public static int AT = 2131755021;

  public static int AU = 2131755022;

  public static int AW = 2131755023;

  public static int AX = 2131755024;

  public static int AZ = 2131755025;

  /**
   * To check a two-letter field's value, count its position from AC. BA is at index 18, so its
   * value is 2131755008 + 18 = 2131755026.
   */
  public static int BA = 2131755026;

  public static int BB = 2131755027;

  public static int BD = 2131755028;

  public static int BE = 2131755029;

  public static int BF = 2131755030;

  public static int BG = 2131755031;

  public static int BH = 2131755032;

  public static int BI = 2131755033;

  public static int BJ = 2131755034;

  public static int BL = 2131755035;

  public static int BM = 2131755036;

  public static int BN = 2131755037;

  public static int BO = 2131755038;

  public static int BQ = 2131755039;

  public static int BR = 2131755040;

  public static int BS = 2131755041;

  public static int BT = 2131755042;

  public static int BV = 2131755043;

  public static int BW = 2131755044;

  public static int BY = 2131755045;

  public static int BZ = 2131755046;

  public static int CA = 2131755047;

  public static int CC = 2131755048;

  public static int CD = 2131755049;

  public static int CF = 2131755050;

  public static int CG = 2131755051;

  public static int CH = 2131755052;

  public static int CI = 2131755053;

  public static int CK = 2131755054;

  public static int CL = 2131755055;

  public static int CM = 2131755056;

  public static int CN = 2131755057;

  public static int CO = 2131755058;

  public static int CR = 2131755059;

  public static int CU = 2131755060;

  public static int CV = 2131755061;

  public static int CW = 2131755062;

  public static int CX = 2131755063;

  public static int CY = 2131755064;

  public static int CZ = 2131755065;

  public static int DE = 2131755066;

  public static int DG = 2131755067;

  public static int DJ = 2131755068;

  public static int DK = 2131755069;

  public static int DM = 2131755070;

  /**
   * DO compiles as a field name because Java keywords are case-sensitive; the lower-case do could
   * not be used.
   */
  public static int DO = 2131755071;

  public static int DZ = 2131755072;

  public static int EC = 2131755073;

  public static int EE = 2131755074;

  public static int EG = 2131755075;

  public static int EH = 2131755076;

  public static int ER = 2131755077;

  public static int ES = 2131755078;

  public static int ET = 2131755079;

  public static int FI = 2131755080;

  public static int FJ = 2131755081;

  public static int FK = 2131755082;

  public static int FM = 2131755083;

  public static int FO = 2131755084;

  public static int FR = 2131755085;

  public static int GA = 2131755086;

  public static int GB = 2131755087;

  public static int GD = 2131755088;

  public static int GE = 2131755089;

  public static int GF = 2131755090;

  public static int GG = 2131755091;

  public static int GH = 2131755092;

  public static int GI = 2131755093;

  public static int GL = 2131755094;

  public static int GM = 2131755095;

  public static int GN = 2131755096;

  public static int GP = 2131755097;

  public static int GQ = 2131755098;

  public static int GR = 2131755099;

  public static int GS = 2131755100;

  public static int GT = 2131755101;

  public static int GU = 2131755102;

  public static int GW = 2131755103;

  public static int GY = 2131755104;

  public static int HK = 2131755105;

  public static int HM = 2131755106;

  public static int HN = 2131755107;

  public static int HR = 2131755108;

  public static int HT = 2131755109;

  public static int HU = 2131755110;

  /**
   * ID is one of the two-letter string fields, not a general identifier. Its value, 2131755111,
   * follows HU at 2131755110.
   */
  public static int ID = 2131755111;

  public static int IE = 2131755112;

  public static int IL = 2131755113;

  public static int IM = 2131755114;

  public static int IN = 2131755115;

  public static int IO = 2131755116;

  public static int IQ = 2131755117;

  public static int IR = 2131755118;

  public static int IS = 2131755119;

  public static int IT = 2131755120;

  public static int JE = 2131755121;

  public static int JM = 2131755122;

  public static int JO = 2131755123;

  public static int JP = 2131755124;

  public static int KE = 2131755125;

  public static int KG = 2131755126;

  public static int KH = 2131755127;

  public static int KI = 2131755128;

  public static int KM = 2131755129;

  public static int KN = 2131755130;

  public static int KP = 2131755131;

  public static int KR = 2131755132;

  public static int KW = 2131755133;

  public static int KY = 2131755134;

  public static int KZ = 2131755135;

  public static int LA = 2131755136;

  public static int LB = 2131755137;

  public static int LC = 2131755138;

  public static int LI = 2131755139;

  public static int LK = 2131755140;

  public static int LR = 2131755141;

  public static int LS = 2131755142;

  public static int LT = 2131755143;

  public static int LU = 2131755144;

  public static int LV = 2131755145;

  public static int LY = 2131755146;

  public static int MA = 2131755147;

  public static int MC = 2131755148;

  public static int MD = 2131755149;

  public static int ME = 2131755150;

  public static int MF = 2131755151;

  public static int MG = 2131755152;

  public static int MH = 2131755153;

  public static int MK = 2131755154;

  public static int ML = 2131755155;

  public static int MM = 2131755156;

  public static int MN = 2131755157;

  public static int MO = 2131755158;

  public static int MP = 2131755159;

  public static int MQ = 2131755160;

  public static int MR = 2131755161;

  public static int MS = 2131755162;

  public static int MT = 2131755163;

  public static int MU = 2131755164;

  public static int MV = 2131755165;

  public static int MW = 2131755166;

  public static int MX = 2131755167;

  public static int MY = 2131755168;

  public static int MZ = 2131755169;

  public static int NA = 2131755170;

  public static int NC = 2131755171;

  public static int NE = 2131755172;

  public static int NF = 2131755173;

  public static int NG = 2131755174;

  public static int NI = 2131755175;

  public static int NL = 2131755176;

  public static int NO = 2131755177;

  public static int NP = 2131755178;

  public static int NR = 2131755179;

  public static int NU = 2131755180;

  public static int NZ = 2131755181;

  public static int OM = 2131755182;

  public static int PA = 2131755183;

  public static int PE = 2131755184;

  public static int PF = 2131755185;

  public static int PG = 2131755186;

  public static int PH = 2131755187;

  public static int PK = 2131755188;

  public static int PL = 2131755189;

  public static int PM = 2131755190;

  public static int PN = 2131755191;

  public static int PR = 2131755192;

  public static int PS = 2131755193;

  public static int PT = 2131755194;

  public static int PW = 2131755195;

  public static int PY = 2131755196;

  public static int QA = 2131755197;

  public static int RE = 2131755198;

  public static int RO = 2131755199;

  public static int RS = 2131755200;

  public static int RU = 2131755201;

  public static int RW = 2131755202;

  public static int SA = 2131755203;

  public static int SB = 2131755204;

  public static int SC = 2131755205;

  public static int SD = 2131755206;

  public static int SE = 2131755207;

  public static int SG = 2131755208;

  public static int SH = 2131755209;

  public static int SI = 2131755210;

  public static int SJ = 2131755211;

  public static int SK = 2131755212;

  public static int SL = 2131755213;

  public static int SM = 2131755214;

  public static int SN = 2131755215;

  public static int SO = 2131755216;

  public static int SR = 2131755217;

  public static int SS = 2131755218;

  public static int ST = 2131755219;

  public static int SV = 2131755220;

  public static int SX = 2131755221;

  public static int SY = 2131755222;

  public static int SZ = 2131755223;

  public static int TC = 2131755224;

  public static int TD = 2131755225;

  public static int TF = 2131755226;

  public static int TG = 2131755227;

  public static int TH = 2131755228;

  public static int TJ = 2131755229;

  public static int TK = 2131755230;

  public static int TL = 2131755231;

  public static int TM = 2131755232;

  public static int TN = 2131755233;

  public static int TO = 2131755234;

  public static int TR = 2131755235;

  public static int TT = 2131755236;

  public static int TV = 2131755237;

  public static int TW = 2131755238;

  public static int TZ = 2131755239;

  public static int UA = 2131755240;

  public static int UG = 2131755241;

  public static int US = 2131755242;

  public static int UY = 2131755243;

  public static int UZ = 2131755244;

  public static int VA = 2131755245;

  public static int VC = 2131755246;

  public static int VE = 2131755247;

  public static int VG = 2131755248;

  public static int VI = 2131755249;

  public static int VN = 2131755250;

  public static int VU = 2131755251;

  public static int WF = 2131755252;

  public static int WS = 2131755253;

  public static int YE = 2131755254;

  public static int YT = 2131755255;

  public static int ZA = 2131755256;

  public static int ZM = 2131755257;

  public static int ZW = 2131755258;

  /**
   * The fields from here on jump from 2131755258 to 2131755364 and beyond. They are outside the
   * one-apart run above and must be referenced by name.
   */
  public static int com_google_firebase_crashlytics_mapping_file_id = 2131755364;

  /**
   * The field name must match the resource name exactly, including the capital I. Otherwise a
   * Resources.getIdentifier lookup by name will not find it.
   */
  public static int gcm_defaultSenderId = 2131755452;

  /**
   * google_api_key and google_crash_reporting_api_key hold only resource ids. The string values
   * stay in the resource table and are read with getString when needed.
   */
  public static int google_api_key = 2131755453;

  public static int google_app_id = 2131755454;

  public static int google_crash_reporting_api_key = 2131755455;

  public static int google_storage_bucket = 2131755457;

  /**
   * project_id, at 2131755647, is the highest string id here, 190 above google_storage_bucket at
   * 2131755457.
   */
  public static int project_id = 2131755647;
}
