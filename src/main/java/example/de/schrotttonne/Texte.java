/*
 * Holds the game's user-visible strings, read from Android string resources. Every single-string
 * field starts as an empty string and the array entries start as null. Values are therefore only
 * meaningful after init has run with the app's Resources. init fills the achievement texts, the
 * single labels and the minigame names and descriptions, then points erfolgeText at the filled
 * array.
 */
package example.de.schrotttonne;

import android.content.res.Resources;

public class Texte {
/**
 * Empty until init; reading it earlier gives an empty string rather than null.
 */
public String kaufen = "";
public String upgrade= "";
public String laden= "";
public String kosten= "";
public String optionen="";
public String erfolge="";
public String sounds = "";
public String schrottProSek = "";
public String kaufeFabrik = "";
public String metall = "";
public String stein = "";
public String holz = "";
public String minispiele = "";
public String recycler = "";
public String schrotten1 = "";
public String schrotten2 = "";
public String schrotten3 = "";
public String schrotten4 = "";
public String schrotten5 = "";
public String gespielt = "";
public String rekord = "";
public String gesamt = "";
public String fabrikwaehlen = "";
public String schrottfabrik = "";
public String schrottGesammelt = "";
public String schrottGesammelt2 = "";
/**
 * Sets the length of both minigame arrays; init writes indices 0 to 4, so a larger value would
 * leave null entries.
 */
public int anzahlspiele =5;
public String[]  minispiel = new String[anzahlspiele];
public String[]  minispielbeschreibung = new String[anzahlspiele];



/**
 * Sets the length of both achievement arrays; init fills exactly indices 0 to 49.
 */
int anzahlErfolge=50;
/**
 * init replaces this with the same array object as erfolgeText_de, so the array created here is
 * dropped.
 */
String[] erfolgeText = new String[anzahlErfolge];
String[] erfolgeText_de = new String[anzahlErfolge];






  /**
   * Must run before any text is read. Each lookup throws Resources.NotFoundException for a missing
   * id, and the fields not yet reached then keep their earlier values.
   */
  public void init(Resources resources) {

        // Resource numbering starts at 01 while array indices start at 0, so achievementNN lands
        // at index NN - 1; for example, achievement50 goes to index 49.
        erfolgeText_de[0] = resources.getString(R.string.achievement01);
        erfolgeText_de[1] = resources.getString(R.string.achievement02);
        erfolgeText_de[2] = resources.getString(R.string.achievement03);
        erfolgeText_de[3] = resources.getString(R.string.achievement04);
        erfolgeText_de[4] = resources.getString(R.string.achievement05);
        erfolgeText_de[5] = resources.getString(R.string.achievement06);
        erfolgeText_de[6] = resources.getString(R.string.achievement07);
        erfolgeText_de[7] = resources.getString(R.string.achievement08);
        erfolgeText_de[8] = resources.getString(R.string.achievement09);
        erfolgeText_de[9] = resources.getString(R.string.achievement10);
        erfolgeText_de[10] = resources.getString(R.string.achievement11);
        erfolgeText_de[11] = resources.getString(R.string.achievement12);
        erfolgeText_de[12] = resources.getString(R.string.achievement13);
        erfolgeText_de[13] = resources.getString(R.string.achievement14);
        erfolgeText_de[14] = resources.getString(R.string.achievement15);
        erfolgeText_de[15] = resources.getString(R.string.achievement16);
        erfolgeText_de[16] = resources.getString(R.string.achievement17);
        erfolgeText_de[17] = resources.getString(R.string.achievement18);
        erfolgeText_de[18] = resources.getString(R.string.achievement19);
        erfolgeText_de[19] = resources.getString(R.string.achievement20);
        erfolgeText_de[20] = resources.getString(R.string.achievement21);
        erfolgeText_de[21] = resources.getString(R.string.achievement22);
        erfolgeText_de[22] = resources.getString(R.string.achievement23);
        erfolgeText_de[23] = resources.getString(R.string.achievement24);
        erfolgeText_de[24] = resources.getString(R.string.achievement25);
        erfolgeText_de[25] = resources.getString(R.string.achievement26);
        erfolgeText_de[26] = resources.getString(R.string.achievement27);
        erfolgeText_de[27] = resources.getString(R.string.achievement28);
        erfolgeText_de[28] = resources.getString(R.string.achievement29);
        erfolgeText_de[29] = resources.getString(R.string.achievement30);
          erfolgeText_de[30] = resources.getString(R.string.achievement31);
          erfolgeText_de[31] = resources.getString(R.string.achievement32);
          erfolgeText_de[32] = resources.getString(R.string.achievement33);
          erfolgeText_de[33] = resources.getString(R.string.achievement34);
          erfolgeText_de[34] = resources.getString(R.string.achievement35);
          erfolgeText_de[35] = resources.getString(R.string.achievement36);
          erfolgeText_de[36] = resources.getString(R.string.achievement37);
          erfolgeText_de[37] = resources.getString(R.string.achievement38);
          erfolgeText_de[38] = resources.getString(R.string.achievement39);
          erfolgeText_de[39] = resources.getString(R.string.achievement40);
          erfolgeText_de[40] = resources.getString(R.string.achievement41);
          erfolgeText_de[41] = resources.getString(R.string.achievement42);
          erfolgeText_de[42] = resources.getString(R.string.achievement43);
          erfolgeText_de[43] = resources.getString(R.string.achievement44);
          erfolgeText_de[44] = resources.getString(R.string.achievement45);
          erfolgeText_de[45] = resources.getString(R.string.achievement46);
          erfolgeText_de[46] = resources.getString(R.string.achievement47);
          erfolgeText_de[47] = resources.getString(R.string.achievement48);
          erfolgeText_de[48] = resources.getString(R.string.achievement49);
          erfolgeText_de[49] = resources.getString(R.string.achievement50);


        kaufen = resources.getString(R.string.kaufen);
          // Pads the two matching translations to 8 characters: BUY gets five trailing spaces and
          // KAUFEN two. Any other text is kept as read.
          if (kaufen.equals("BUY")) kaufen = "BUY     ";
          if (kaufen.equals("KAUFEN")) kaufen = "KAUFEN  ";
        upgrade = resources.getString(R.string.upgrade);
        laden = resources.getString(R.string.laden);
        // The trailing space separates the label from text appended after it.
        kosten = resources.getString(R.string.kosten)+" ";
optionen=  resources.getString(R.string.optionen);
        erfolge=  resources.getString(R.string.erfolge);
        sounds=  resources.getString(R.string.sounds);
        schrottProSek=  resources.getString(R.string.schrottProSek);
        kaufeFabrik=  resources.getString(R.string.kaufeFabrik);
        metall=  resources.getString(R.string.metall);
        stein=  resources.getString(R.string.stein);
        holz=  resources.getString(R.string.holz);
        minispiele=  resources.getString(R.string.minispiele);
        recycler=  resources.getString(R.string.recycler);
        schrotten1=  resources.getString(R.string.schrotten1);
        schrotten2=  resources.getString(R.string.schrotten2);
        schrotten3=  resources.getString(R.string.schrotten3);
        schrotten4=  resources.getString(R.string.schrotten4);
        schrotten5=  resources.getString(R.string.schrotten5);
        gespielt=  resources.getString(R.string.gespielt);
        // The field rekord is read from the resource named bestes.
        rekord=  resources.getString(R.string.bestes);
        gesamt=  resources.getString(R.string.gesamt);
        fabrikwaehlen=  resources.getString(R.string.fabrikwaehlen);
        schrottfabrik=  resources.getString(R.string.schrottfabrik);
        schrottGesammelt=  resources.getString(R.string.schrottGesammelt);
        schrottGesammelt2=  resources.getString(R.string.schrottGesammelt2);

        // Indices 0 and 1 get their own name and description; indices 2 to 4 take the same strings
        // as index 1.
        minispiel[0] =  resources.getString(R.string.minispiel1);
        minispielbeschreibung[0] =  resources.getString(R.string.minispiel1beschreibung);
        minispiel[1] =  resources.getString(R.string.minispiel2);
        minispielbeschreibung[1] =  resources.getString(R.string.minispiel2beschreibung);
        minispiel[2] =  resources.getString(R.string.minispiel2);
        minispielbeschreibung[2] =  resources.getString(R.string.minispiel2beschreibung);
        minispiel[3] =  resources.getString(R.string.minispiel2);
        minispielbeschreibung[3] =  resources.getString(R.string.minispiel2beschreibung);
        minispiel[4] =  resources.getString(R.string.minispiel2);
        minispielbeschreibung[4] =  resources.getString(R.string.minispiel2beschreibung);


          // Assigns the reference, not a copy: both fields now name one array, so a change made
          // through either one is seen through the other.
          erfolgeText = erfolgeText_de;






    }

}
