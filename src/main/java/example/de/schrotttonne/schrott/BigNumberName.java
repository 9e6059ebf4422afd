/*
 * Holds one shared, static table of names for powers of a thousand, in German or English. setup
 * picks the language and fills `names`, so it must run before anything reads the table. Index i
 * stands for 10^(3i+3): index 0 is a thousand, index 1 a million and index 109 is 10^330. Calling
 * setup again replaces the whole table, so the last language chosen is the one every reader sees.
 */
package example.de.schrotttonne.schrott;

public class BigNumberName {
    /**
     * Allocates a fresh 110-slot array, then fills every slot in the chosen language. Readers
     * holding the old array keep the old names; readers going through `names` see the new ones.
     */
    public static void setup(String language) {
        // The size of 110 is exactly the number of slots each setup method fills, indices 0 to
        // 109. A larger table would need new entries in both setupDEU and setupENG, or the extra
        // slots stay null.
        names = new String[110];
        // The match is exact and case-sensitive, so only "DEU" selects German. "deu", "GER" or any
        // other string falls through to English. A null language throws a NullPointerException
        // from equals before any slot is filled.
        if(language.equals("DEU")){
            setupDEU();
        }else{
            setupENG();
        }
    }

    /**
     * Fills the German long-scale names. Odd indices hold the "-illionen" word for 10^(6k) with k
     * = (i+1)/2, and the even index after each holds the "-illiarden" word a thousand times
     * larger. For example, index 5 gives k = 3, which is Trillionen at 10^18, and index 6 is
     * Trilliarden at 10^21.
     */
    private static void setupDEU() {
        // Index 0 has no "-illion" partner. It is the 10^3 step below Millionen, so the odd/even
        // pairing starts at index 1.
        names[0] = "Tausend";
        names[1] = "Millionen"; //10^6
        names[2] = "Milliarden"; //10^9
        names[3] = "Billionen"; //10^12
        names[4] = "Billiarden"; //10^15
        names[5] = "Trillionen"; //10^18
        names[6] = "Trilliarden"; //10^21
        names[7] = "Quadrillionen"; //10^24
        names[8] = "Quadrilliarden"; //10^27
        names[9] = "Quintillionen"; //10^30
        names[10] = "Quintilliarden"; //10^33
        names[11] = "Sextillionen"; //10^36
        names[12] = "Sextilliarden"; //10^39
        names[13] = "Septillionen"; //10^42
        names[14] = "Septilliarden"; //10^45
        names[15] = "Oktillionen"; //10^48
        names[16] = "Oktilliarden"; //10^51
        names[17] = "Nonillionen"; //10^54
        names[18] = "Nonilliarden"; //10^57
        names[19] = "Dezillionen"; //10^60
        names[20] = "Dezilliarden"; //10^63
        names[21] = "Undezillionen"; //10^66
        names[22] = "Undezilliarden"; //10^69
        names[23] = "Duodezillionen"; //10^72
        names[24] = "Duodezilliarden"; //10^75
        names[25] = "Tredezillionen"; //10^78
        names[26] = "Tredezilliarden"; //10^81
        names[27] = "Quattuordezillionen"; //10^84
        names[28] = "Quattuordezilliarden"; //10^87
        names[29] = "Quindezillionen"; //10^90
        names[30] = "Quindezilliarden"; //10^93
        names[31] = "Sexdezillionen"; //10^96
        names[32] = "Sexdezilliarden"; //10^99
        names[33] = "Septendezillionen"; //10^102
        names[34] = "Septendezilliarden"; //10^105
        names[35] = "Oktodezillionen"; //10^108
        names[36] = "Oktodezilliarden"; //10^111
        names[37] = "Novemdezillionen"; //10^114
        names[38] = "Novemdezilliarden"; //10^117
        names[39] = "Vigintillionen"; //10^120
        names[40] = "Vigintilliarden"; //10^123
        names[41] = "Unvigintillionen"; //10^126
        names[42] = "Unvigintilliarden"; //10^129
        names[43] = "Duovigintillionen"; //10^132
        names[44] = "Duovigintilliarden"; //10^135
        names[45] = "Trevigintillionen"; //10^138
        names[46] = "Trevigintilliarden"; //10^141
        names[47] = "Quattuorvigintillionen"; //10^144
        names[48] = "Quattuorvigintilliarden"; //10^147
        names[49] = "Quinvigintillionen"; //10^150
        names[50] = "Quinvigintilliarden"; //10^153
        names[51] = "Sexvigintillionen"; //10^156
        names[52] = "Sexvigintilliarden"; //10^159
        names[53] = "Septenvigintillionen"; //10^162
        names[54] = "Septenvigintilliarden"; //10^165
        names[55] = "Oktovigintillionen"; //10^168
        names[56] = "Oktovigintilliarden"; //10^171
        names[57] = "Novemvigintillionen"; //10^174
        names[58] = "Novemvigintilliarden"; //10^177
        names[59] = "Trigintillionen"; //10^180
        names[60] = "Trigintilliarden"; //10^183
        names[61] = "Untrigintillionen"; //10^186
        names[62] = "Untrigintilliarden"; //10^189
        names[63] = "Duotrigintillionen"; //10^192
        names[64] = "Duotrigintilliarden"; //10^195
        names[65] = "Tretrigintillionen"; //10^198
        names[66] = "Tretrigintilliarden"; //10^201
        names[67] = "Quattuortrigintillionen"; //10^204
        names[68] = "Quattuortrigintilliarden"; //10^207
        names[69] = "Quintrigintillionen"; //10^210
        names[70] = "Quintrigintilliarden"; //10^213
        names[71] = "Sextrigintillionen"; //10^216
        names[72] = "Sextrigintilliarden"; //10^219
        names[73] = "Septentrigintillionen"; //10^222
        names[74] = "Septentrigintilliarden"; //10^225
        names[75] = "Oktotrigintillionen"; //10^228
        names[76] = "Oktotrigintilliarden"; //10^231
        names[77] = "Novemtrigintillionen"; //10^234
        names[78] = "Novemtrigintilliarden"; //10^237
        names[79] = "Quadragintillionen"; //10^240
        names[80] = "Quadragintilliarden"; //10^243
        names[81] = "Unquadragintillionen"; //10^246
        names[82] = "Unquadragintilliarden"; //10^249
        names[83] = "Duoquadragintillionen"; //10^252
        names[84] = "Duoquadragintilliarden"; //10^255
        // The German word list ends at index 99. Slots 100 to 109 hold a literal "x10^" suffix
        // whose exponent follows the same 3i+3 rule, for example 3·100+3 = 303, so large values
        // still get a label.
        names[85] = "Trequadragintillionen"; //10^258
        names[86] = "Trequadragintilliarden"; //10^261
        names[87] = "Quattuorquadragintillionen"; //10^264
        names[88] = "Quattuorquadragintilliarden"; //10^267
        names[89] = "Quinquadragintillionen"; //10^270
        names[90] = "Quinquadragintilliarden"; //10^273
        names[91] = "Sexquadragintillionen"; //10^276
        names[92] = "Sexquadragintilliarden"; //10^279
        names[93] = "Septenquadragintillionen"; //10^282
        names[94] = "Septenquadragintilliarden"; //10^285
        names[95] = "Oktoquadragintillionen"; //10^288
        names[96] = "Oktoquadragintilliarden"; //10^291
        names[97] = "Novemquadragintillionen"; //10^294
        names[98] = "Novemquadragintilliarden"; //10^297
        names[99] = "Quinquagintillionen"; //10^300
        names[100] = "x10^303";
        names[101] = "x10^306";
        names[102] = "x10^309";
        names[103] = "x10^312";
        names[104] = "x10^315";
        names[105] = "x10^318";
        names[106] = "x10^321";
        names[107] = "x10^324";
        names[108] = "x10^327";
        names[109] = "x10^330";
    }

    /**
     * Fills the English short-scale names. Here each index moves up by one factor of a thousand
     * per new word, unlike the German pairs, so English index 3 (Trillion, 10^12) is the same
     * magnitude as German index 3 (Billionen).
     */
    private static void setupENG() {
        // As in German, index 0 is the thousand step, and the Latin-prefixed series starts at
        // index 1 with Million.
        names[0] = "Thousand";
        names[1] = "Million"; //10^6
        names[2] = "Billion"; //10^9
        names[3] = "Trillion"; //10^12
        names[4] = "Quadrillion"; //10^15
        names[5] = "Quintillion"; //10^18
        names[6] = "Sextillion"; //10^21
        names[7] = "Septillion"; //10^24
        names[8] = "Octillion"; //10^27
        names[9] = "Nonillion"; //10^30
        names[10] = "Decillion"; //10^33
        names[11] = "Undecillion"; //10^36
        names[12] = "Duodecillion"; //10^39
        names[13] = "Tredecillion"; //10^42
        names[14] = "Quattuordecillion"; //10^45
        names[15] = "Quindecillion"; //10^48
        names[16] = "Sexdecillion"; //10^51
        names[17] = "Septendecillion"; //10^54
        names[18] = "Octodecillion"; //10^57
        names[19] = "Novemdecillion"; //10^60
        names[20] = "Vigintillion"; //10^63
        names[21] = "Unvigintillion"; //10^66
        names[22] = "Duovigintillion"; //10^69
        names[23] = "Trevigintillion"; //10^72
        names[24] = "Quattuorvigintillion"; //10^75
        names[25] = "Quinvigintillion"; //10^78
        names[26] = "Sexvigintillion"; //10^81
        names[27] = "Septenvigintillion"; //10^84
        names[28] = "Octovigintillion"; //10^87
        names[29] = "Novemvigintillion"; //10^90
        // The exponent notes stop here, but the step stays the same. Trigintillion at index 30 is
        // 10^93, and the last slot, index 109, is 10^330.
        names[30] = "Trigintillion";
        names[31] = "Untrigintillion";
        names[32] = "Duotrigintillion";
        names[33] = "Tretrigintillion";
        names[34] = "Quattuortrigintillion";
        names[35] = "Quintrigintillion";
        names[36] = "Sextrigintillion";
        names[37] = "Septentrigintillion";
        names[38] = "Octotrigintillion";
        names[39] = "Novemtrigintillion";
        names[40] = "Quadragintillion";
        names[41] = "Unquadragintillion";
        names[42] = "Duoquadragintillion";
        names[43] = "Trequadragintillion";
        names[44] = "Quattuorquadragintillion";
        names[45] = "Quinquadragintillion";
        names[46] = "Sexquadragintillion";
        names[47] = "Septenquadragintillion";
        names[48] = "Octoquadragintillion";
        names[49] = "Novemquadragintillion";
        names[50] = "Quinquagintillion";
        names[51] = "Unquinquagintillion";
        names[52] = "Duoquinquagintillion";
        names[53] = "Trequinquagintillion";
        names[54] = "Quattuorquinquagintillion";
        names[55] = "Quinquinquagintillion";
        names[56] = "Sexquinquagintillion";
        names[57] = "Septenquinquagintillion";
        names[58] = "Octoquinquagintillion";
        names[59] = "Novemquinquagintillion";
        names[60] = "Sexagintillion";
        names[61] = "Unsexagintillion";
        names[62] = "Duosexagintillion";
        names[63] = "Tresexagintillion";
        names[64] = "Quattuorsexagintillion";
        names[65] = "Quinsexagintillion";
        names[66] = "Sexsexagintillion";
        names[67] = "Septensexagintillion";
        names[68] = "Octosexagintillion";
        names[69] = "Novemsexagintillion";
        names[70] = "Septuagintillion";
        names[71] = "Unseptuagintillion";
        names[72] = "Duoseptuagintillion";
        names[73] = "Treseptuagintillion";
        names[74] = "Quattuorseptuagintillion";
        names[75] = "Quinseptuagintillion";
        names[76] = "Sexseptuagintillion";
        names[77] = "Septenseptuagintillion";
        names[78] = "Octoseptuagintillion";
        names[79] = "Novemseptuagintillion";
        names[80] = "Octogintillion";
        names[81] = "Unoctogintillion";
        names[82] = "Duooctogintillion";
        names[83] = "Treoctogintillion";
        names[84] = "Quattuoroctogintillion";
        names[85] = "Quinoctogintillion";
        names[86] = "Sexoctogintillion";
        names[87] = "Septenoctogintillion";
        names[88] = "Octooctogintillion";
        names[89] = "Novemoctogintillion";
        names[90] = "Nonagintillion";
        names[91] = "Unnonagintillion";
        names[92] = "Duononagintillion";
        names[93] = "Trenonagintillion";
        names[94] = "Quattuornonagintillion";
        names[95] = "Quinnonagintillion";
        names[96] = "Sexnonagintillion";
        names[97] = "Septennonagintillion";
        names[98] = "Octononagintillion";
        names[99] = "Novemnonagintillion";
        // Centillion at index 100 is 10^303. From here English still has words, where German falls
        // back to the literal "x10^" labels.
        names[100] = "Centillion";
        names[101] = "Uncentillion";
        names[102] = "Duocentillion";
        names[103] = "Trescentillion";
        names[104] = "Quattuorcentillion";
        names[105] = "Quincentillion";
        names[106] = "Sexcentillion";
        names[107] = "Septencentillion";
        names[108] = "Octocentillion";
        names[109] = "Novencentillion";
    }

    /**
     * Null until setup runs. After that it holds exactly 110 entries, and an index outside 0 to
     * 109 throws ArrayIndexOutOfBoundsException.
     */
    static String[] names;
}
