import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step: aapt (v1) must give "attr" type id 1, but R.java has anim at 0x7f01 and attr at
 * 0x7f03. android.sh packages the anims at type 3; this swaps types 1 and 3 (their chunks' ids and
 * their names) in resources.arsc, so each anim stands at its R.java number. Safe while res/
 * defines no attr and nothing in res/ refers to an anim.
 * Usage: java build/SwapAnimType.java in.ap_ out.ap_
 */
public class SwapAnimType {

	public static void main(String[] args) throws Exception {
		try (ZipFile in = new ZipFile(args[0]); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
			for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements();) {
				ZipEntry entry = e.nextElement();
				byte[] data = in.getInputStream(entry).readAllBytes();
				if (entry.getName().equals("resources.arsc")) {
					swap(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
				}
				ZipEntry copy = new ZipEntry(entry.getName());
				copy.setMethod(ZipEntry.STORED);
				copy.setSize(data.length);
				CRC32 crc = new CRC32();
				crc.update(data);
				copy.setCrc(crc.getValue());
				out.putNextEntry(copy);
				out.write(data);
				out.closeEntry();
			}
		}
	}

	private static void swap(ByteBuffer b) {
		int pos = b.getShort(2) & 0xffff;
		while (pos < b.limit()) {
			int chunkType = b.getShort(pos) & 0xffff;
			int headerSize = b.getShort(pos + 2) & 0xffff;
			int chunkSize = b.getInt(pos + 4);
			if (chunkType == 0x0200) { // package: swap the names of types 1 and 3 in its type string pool
				int pool = pos + b.getInt(pos + 8 + 4 + 256);
				int offsets = pool + (b.getShort(pool + 2) & 0xffff);
				int first = b.getInt(offsets);
				b.putInt(offsets, b.getInt(offsets + 8));
				b.putInt(offsets + 8, first);
				for (int p = pos + headerSize; p < pos + chunkSize; p += b.getInt(p + 4)) {
					int type = b.getShort(p) & 0xffff;
					if (type == 0x0201 || type == 0x0202) { // type spec, type: the id byte
						byte id = b.get(p + 8);
						b.put(p + 8, id == 1 ? 3 : id == 3 ? 1 : id);
					}
				}
			}
			pos += chunkSize;
		}
	}
}
