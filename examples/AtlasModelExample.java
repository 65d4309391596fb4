/*
 * Builds an atlas model for the EB library from the geographic id in args[0], then prints the
 * place, the places enclosing it, its three pages, and the theme before and after trying each of
 * its themes. A missing argument throws ArrayIndexOutOfBoundsException and a non-number throws
 * NumberFormatException.
 */
import com.elmerel.atlas.beans.DbAtlasContentFactory;
import com.elmerel.atlas.beans.GeogType;
import com.elmerel.atlas.beans.Theme;
import com.elmerel.cd.atlas.model.AtlasModel;
import com.elmerel.cd.model.Library;
import com.elmerel.cd.model.LibraryModel;
import com.elmerel.message.Broadcaster;
import com.elmerel.message.Message;
import com.elmerel.message.MessageListener;

import java.util.Iterator;

/**
 * Drives the AtlasModel as the atlas screen does: selects the place whose
 * geographic id is given, prints what the screen shows, then changes theme.
 * Run in a folder holding britannica.db:
 * java -cp "target/classes:target/dependency/*" examples/AtlasModelExample.java 4
 */
public class AtlasModelExample {

	public static void main(String[] args) throws Exception {
		LibraryModel.instance().setLibrary(Library.EB);
		// Prints the class name of every message broadcast while the model works.
		Broadcaster.get().addListener(new MessageListener() {
			public void messageReceived(Message message) {
				System.out.println("message: " + message.getClass().getSimpleName());
			}
		});

		AtlasModel model = new AtlasModel(Library.EB);
		// createAtlasContentIdentifier gives null for an unstored id, and that null is handed to
		// the model as is.
		model.setGeogObject(new DbAtlasContentFactory().createAtlasContentIdentifier(Integer.parseInt(args[0])));
		GeogType place = model.getGeogObject();
		if (place == null) {
			System.out.println("no place " + args[0]);
			return;
		}
		System.out.println("place: " + place.getAtlasContentIdentifier().getName());
		for (Iterator iter = model.getHierarchy().iterator(); iter.hasNext();) {
			System.out.println("in: " + ((GeogType) iter.next()).getAtlasContentIdentifier().getName());
		}
		System.out.println("profile: " + model.getProfileHtml().getAsString());
		System.out.println("statistics: " + model.getStatsHtml().getAsString());
		// Only the links page is checked for null; in that case it prints none.
		System.out.println("links: " + (model.getLinksHtml() == null ? "none" : model.getLinksHtml().getAsString()));

		System.out.println("theme: " + model.getTheme().getType());
		// Sets every theme of the place in turn; a place with no themes leaves the theme untouched
		// by this loop.
		for (Iterator iter = place.getThemes().iterator(); iter.hasNext();) {
			model.setTheme((Theme) iter.next());
		}
		System.out.println("theme: " + model.getTheme().getType());
	}
}
