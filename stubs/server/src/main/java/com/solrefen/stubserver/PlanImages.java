package com.solrefen.stubserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The plan images the server makes from a tiles path: the tiles of a page ("level-column-row",
 * level 0 full size), its big thumbnail and the image comparing two versions. A page is a
 * drawing of a floor plan whose walls depend on the tiles path, so versions differ.
 */
final class PlanImages {
    static final int TILE = 256;

    private PlanImages() {}

    /** A zip of the named tiles (and "bigthumb") under the tiles path, as the app unzips it into its cache. */
    static byte[] tilesZip(String tilesPath, String[] names, int pageWidth, int pageHeight) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : names) {
                if (name.isEmpty()) continue;
                zip.putNextEntry(new ZipEntry(tilesPath + "/" + name + ".jpg"));
                zip.write("bigthumb".equals(name) ? page(tilesPath, pageWidth, pageHeight, 1f, 0, 0, pageWidth, pageHeight, "jpg") : tile(tilesPath, name, pageWidth, pageHeight));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** One entry of a tiles zip, by its name (the big thumbnail or a tile). */
    static byte[] tilesZipEntry(String tilesPath, String name, int pageWidth, int pageHeight) {
        return "bigthumb".equals(name) ? page(tilesPath, pageWidth, pageHeight, 1f, 0, 0, pageWidth, pageHeight, "jpg") : tile(tilesPath, name, pageWidth, pageHeight);
    }

    /** One tile: level L shows the page at 1/2^L, column and row count 256 px steps. */
    static byte[] tile(String tilesPath, String name, int pageWidth, int pageHeight) {
        String[] parts = name.split("-");
        int level = Integer.parseInt(parts[0]);
        int column = Integer.parseInt(parts[1]);
        int row = Integer.parseInt(parts[2]);
        float scale = 1f / (1 << level);
        return page(tilesPath, pageWidth, pageHeight, scale, column * TILE, row * TILE, TILE, TILE, "jpg");
    }

    /** The page at the given scale, cut to the rectangle (x, y, width, height) in scaled pixels. */
    static byte[] page(String tilesPath, int pageWidth, int pageHeight, float scale, int x, int y, int width, int height, String format) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.translate(-x, -y);
        g.scale(scale, scale);
        g.setColor(Color.DARK_GRAY);
        g.setStroke(new BasicStroke(8));
        int margin = pageWidth / 10;
        g.drawRect(margin, margin, pageWidth - 2 * margin, pageHeight - 2 * margin);
        // The inner wall moves with the version, so two versions compare with a difference.
        int wall = margin + Math.abs(tilesPath.hashCode() % Math.max(1, pageWidth - 2 * margin));
        g.drawLine(wall, margin, wall, pageHeight - margin);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(12, pageWidth / 20)));
        g.drawString(tilesPath, margin + 10, margin + pageWidth / 15);
        g.dispose();
        return encode(image, format);
    }

    /** The differences of two versions in red on white. */
    static byte[] compare(String path, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(255, 0, 0, 160));
        g.setStroke(new BasicStroke(8));
        int wall = Math.abs(path.hashCode() % Math.max(1, width));
        g.drawLine(wall, 0, wall, height);
        g.dispose();
        return encode(image, "png");
    }

    private static byte[] encode(BufferedImage image, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
