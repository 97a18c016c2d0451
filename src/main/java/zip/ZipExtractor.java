package zip;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Extracts a password zip into target, one entry at a time so that a cancel stops it.
 */
public class ZipExtractor {

    /**
     * Returns the paths of the extracted files, only the pictures when isImageType is set, or null
     * when cancelled.
     */
    public static List<String> extract(String zipPath, String destDir, File target, AtomicBoolean cancel, String password, boolean isImageType, boolean overwrite) throws ZipException {
        target.mkdirs();
        ZipFile zipFile = new ZipFile(zipPath, password.toCharArray());
        List<String> paths = new ArrayList<>();
        for (FileHeader header : zipFile.getFileHeaders()) {
            if (header.isDirectory()) {
                continue;
            }
            if (cancel != null && cancel.get()) {
                return null;
            }
            zipFile.extractFile(header, target.getPath());
            String path = new File(target, header.getFileName()).getAbsolutePath();
            String name = path.toLowerCase(Locale.US);
            if (!isImageType || name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".webp")) {
                paths.add(path);
            }
        }
        return paths;
    }
}
