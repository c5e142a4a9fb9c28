// Stand-in for JShortcut's JShellLink, which no registry serves: save writes <folder>/<name>.lnk
// as a text file holding the target path and its arguments, not a Windows shell link.
package net.jimmc.jshortcut;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class JShellLink {

	private String folder, name, path, args;

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setArguments(String args) {
		this.args = args;
	}

	public void save() {
		try (FileWriter w = new FileWriter(new File(folder, name + ".lnk"))) {
			w.write(path + " " + args);
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}
}
