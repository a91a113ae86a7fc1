package valrirex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The converter's accent table gives each accented letter its own entity. */
public class TableAccentsTest {

  @Test
  public void aTildeEtATremaGardentChacunLeurCaractere() {
    // The program passes only its cancel message through it, so the table is called directly.
    assertEquals("\u00e3 &auml; \u00c3 &Auml;", valrirex_2.convertirISOLatin("\u00e3 \u00e4 \u00c3 \u00c4"));
  }
}
