/*
 * Operations shared by panels that display and save a Question.
 */
package sollato;

import java.awt.Color;

public interface CustomPanel {
  void save();
  void showThis(Question theQuestion);
  void changeBgColor(Color theColor);
  void delete();
  int getEnonceDecal();
}
