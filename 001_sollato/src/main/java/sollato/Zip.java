package sollato;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Zip {
	/**
	 * The stream and buffer are static and shared by all calls, so only one zip can run at a time.
	 * A read or write error reaches the caller; the archive is closed.
	 */
	private static ZipOutputStream zout = null;
	private static byte[] buffer = new byte[1024];
	public static void zip(File folderToZip, File fileDestination)throws IOException{
		// A source that is not a directory writes nothing and creates no file.
		if (!folderToZip.isDirectory()) return ;
		//Make the output
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(fileDestination))){
			zout = out;
			zip(folderToZip, "");
			zout.flush();
		}
	}
	private static void zip(File folderToZip, String strCurrentFolder)throws IOException{
		File[] fileList =folderToZip.listFiles();
		for (int i =0;i<fileList.length;i++){
			addEntry(fileList[i], strCurrentFolder);
			// Zip entry names always use '/', whatever the system separator.
			if (fileList[i].isDirectory())
				zip(fileList[i], strCurrentFolder+fileList[i].getName()+"/");
		}
	}
	private static void addEntry (File fileEntryToAdd, String strCurrentFolder)throws IOException{
		// Directories get no entry of their own. Only files are stored, under their relative path,
		// so empty folders are left out.
		if ((fileEntryToAdd.isDirectory()==true)) return;
		String fileName =strCurrentFolder+ fileEntryToAdd.getName();
		ZipEntry zipEntry = new ZipEntry(fileName);
		zout.putNextEntry(zipEntry);
        try (InputStream in = new FileInputStream(fileEntryToAdd)) {
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                zout.write(buffer, 0, len);
            }
        }
        zout.closeEntry();
	}
}
