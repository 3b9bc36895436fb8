/*
 * A stand-in for the dash camera, not the camera itself: a small program that answers the app's
 * Wi-Fi protocol from real state kept here (settings, recording, mode, second sensor, card status,
 * the files of a media folder). HTTP on port 80 of the given address: commands, files, thumbnails,
 * file info and the firmware upload; status notifications on TCP port 3333.
 * The media folder stands for the card's CARDV folder: MOVIE, EMR and PHOTO, locked files in RO
 * inside one of them.
 * Run: java stubs/camera/StandInCamera.java <address> <media folder> <firmware version>
 */
package camera;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class StandInCamera {

    private static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n";
    private static final long CARD_SIZE = 32L << 30;
    // The settings that 3014 reports and 3011 restores, with their default values
    private static final int[] SETTINGS = {2002, 2003, 2004, 2006, 2007, 2008, 2011, 3001, 9093, 9094,
            9201, 9214, 9216, 9405, 9406, 9410, 9412, 9413, 9425};
    private static final int[] DEFAULTS = {12, 1, 0, 0, 1, 1, 1, 1, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0};
    // Width, height and frame rate of each single-sensor movie size, indexed by the 2002 value
    private static final int[][] SIZES = {{2880, 2160, 50}, {3840, 2160, 30}, {2880, 2160, 24},
            {2704, 2032, 60}, {2560, 1600, 30}, {2560, 1440, 80}, {2560, 1440, 60}, {2560, 1440, 30},
            {2304, 1296, 30}, {1920, 1080, 120}, {1920, 1080, 96}, {1920, 1080, 60}, {1920, 1080, 30},
            {1280, 720, 240}, {1280, 720, 120}, {1280, 720, 60}, {1280, 720, 30}, {848, 480, 30},
            {640, 480, 240}, {640, 480, 30}, {320, 240, 30}};
    // Constant.ErrorStatus codes
    public static final int OK = 0, NO_FILE = -1, FILE_LOCKED = -4, FAIL = -13, CMD_NOTFOUND = -256;
    public static final int RECORD_STARTED = 1, RECORD_STOPPED = 2, SENSOR_NUM_CHANGED = 8;

    private final String address;
    private final File mediaFolder;
    private final String firmwareVersion;
    private final Map<Integer, Integer> settings = new TreeMap<Integer, Integer>();
    private final Map<Integer, String> strings = new HashMap<Integer, String>();
    private final List<Socket> clients = new ArrayList<Socket>();
    private ServerSocket httpServer;
    private ServerSocket notifyServer;
    private boolean recording;
    private boolean secondSensor;
    private long cardStatus = 1;
    private int photoCount;
    private byte[] thumbnail;
    private byte[] firmwareUpload;

    public StandInCamera(String address, File mediaFolder, String firmwareVersion) {
        this.address = address;
        this.mediaFolder = mediaFolder;
        this.firmwareVersion = firmwareVersion;
        resetSettings();
    }

    public static void main(String[] args) throws Exception {
        new StandInCamera(args[0], new File(args[1]), args[2]).start();
        System.out.println("Stand-in camera on " + args[0] + " (HTTP 80, notifications 3333), media " + args[1]);
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        for (String folder : new String[]{"MOVIE", "EMR", "PHOTO"}) {
            new File(mediaFolder, folder).mkdirs();
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        thumbnail = jpeg.toByteArray();
        httpServer = listen(80);
        notifyServer = listen(3333);
        accept(httpServer, true);
        accept(notifyServer, false);
    }

    public void stop() {
        close(httpServer);
        close(notifyServer);
        synchronized (clients) {
            for (Socket client : clients) {
                close(client);
            }
            clients.clear();
        }
    }

    public synchronized int setting(int cmd) {
        Integer value = settings.get(cmd);
        return value == null ? -1 : value;
    }

    public synchronized String string(int cmd) {
        return strings.get(cmd);
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public synchronized void setRecording(boolean on) {
        if (recording != on) {
            recording = on;
            notifyClients(on ? RECORD_STARTED : RECORD_STOPPED);
        }
    }

    public synchronized void setCardStatus(long status) {
        cardStatus = status;
    }

    public synchronized void setSecondSensor(boolean present) {
        if (secondSensor != present) {
            secondSensor = present;
            notifyClients(SENSOR_NUM_CHANGED);
        }
    }

    public synchronized byte[] firmwareUpload() {
        return firmwareUpload;
    }

    /**
     * Sends a status notification to every connected client, as the camera does on its own.
     */
    public void notifyClients(int status) {
        byte[] message = (XML_HEAD + "<Function><Cmd>3020</Cmd><Status>" + status + "</Status></Function>")
                .getBytes();
        synchronized (clients) {
            for (Socket client : new ArrayList<Socket>(clients)) {
                try {
                    client.getOutputStream().write(message);
                    client.getOutputStream().flush();
                } catch (IOException e) {
                    clients.remove(client);
                }
            }
        }
    }

    private ServerSocket listen(int port) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, port));
        return server;
    }

    private void accept(final ServerSocket server, final boolean http) {
        startThread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket socket = server.accept();
                        if (!http) {
                            synchronized (clients) {
                                clients.add(socket);
                            }
                            continue;
                        }
                        startThread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                    }
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    private static void startThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * One request per connection. A plain socket server, because the app sends camera paths with
     * raw backslashes in the query, which com.sun.net.httpserver refuses.
     */
    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] request = readLine(in).split(" ");
            if (request.length < 2) {
                return;
            }
            Map<String, String> headers = new HashMap<String, String>();
            String line;
            while (!(line = readLine(in)).isEmpty()) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            byte[] body = readBody(in, headers);
            int q = request[1].indexOf('?');
            String path = decode(q < 0 ? request[1] : request[1].substring(0, q));
            Map<String, String> query = new HashMap<String, String>();
            for (String pair : (q < 0 ? "" : request[1].substring(q + 1)).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
            OutputStream out = socket.getOutputStream();
            if ("POST".equals(request[0])) {
                upload(headers.get("content-type"), body);
                respond(out, "text/plain", new byte[0]);
            } else if ("/".equals(path)) {
                respond(out, "text/xml", (XML_HEAD + command(query)).getBytes("UTF-8"));
            } else {
                file(out, toFile(path), query.get("cmd"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(socket);
        }
    }

    private synchronized String command(Map<String, String> query) {
        int cmd = Integer.parseInt(query.get("cmd"));
        String par = query.get("par");
        String str = query.get("str");
        int status = OK;
        String extra = "";
        switch (cmd) {
            case 2001:
                if ("1".equals(par) && cardStatus != 1) {
                    status = FAIL;
                } else {
                    setRecording("1".equals(par));
                }
                break;
            case 2016:
                extra = value(recording ? 1 : 0);
                break;
            case 2017:
                status = cardStatus == 1 ? takePhoto() : FAIL;
                break;
            case 2019:
                extra = "<MovieLiveViewLink>rtsp://" + address + "/xxx.mov</MovieLiveViewLink>";
                break;
            case 3010:
                delete(mediaFolder, false);
                cardStatus = 1;
                break;
            case 3011:
                resetSettings();
                break;
            case 3012:
                extra = "<String>" + firmwareVersion + "</String>";
                break;
            case 3014:
                StringBuilder all = new StringBuilder("<Function>");
                for (Map.Entry<Integer, Integer> entry : settings.entrySet()) {
                    all.append(pair(entry.getKey(), entry.getValue()));
                }
                return all.append(pair(2016, recording ? 1 : 0)).append("</Function>").toString();
            case 3015:
                StringBuilder list = new StringBuilder("<LIST>\n");
                listFiles(mediaFolder, list);
                return list.append("</LIST>").toString();
            case 3017:
                List<File> files = new ArrayList<File>();
                collect(mediaFolder, files);
                long used = 0;
                for (File file : files) {
                    used += file.length();
                }
                extra = value(cardStatus == 1 ? CARD_SIZE - used : 0);
                break;
            case 3024:
                extra = value(cardStatus);
                break;
            case 4003:
                File target = str == null ? null : toFile(str);
                status = target == null || !target.isFile() ? NO_FILE
                        : str.contains("RO\\") ? FILE_LOCKED : target.delete() ? OK : FAIL;
                break;
            case 9432:
                extra = value(secondSensor ? 1 : 0);
                break;
            case 3016:
            case 3018:
            case 3023:
            case 9423:
                break;
            default:
                if (par != null) {
                    settings.put(cmd, Integer.parseInt(par));
                } else if (str != null) {
                    strings.put(cmd, str);
                } else {
                    status = CMD_NOTFOUND;
                }
                break;
        }
        return "<Function>" + pair(cmd, status) + extra + "</Function>";
    }

    private void file(OutputStream out, File file, String cmd) throws IOException {
        if (file == null || !file.isFile()) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
        } else if ("4001".equals(cmd) || "4002".equals(cmd)) {
            boolean jpeg = file.getName().toLowerCase().endsWith(".jpg");
            respond(out, "image/jpeg", jpeg ? Files.readAllBytes(file.toPath()) : thumbnail);
        } else if ("4005".equals(cmd)) {
            int size = setting(2002);
            int[] info = size >= 0 && size < SIZES.length ? SIZES[size] : SIZES[12];
            respond(out, "text/xml", (XML_HEAD + "<Function>" + pair(4005, OK) + "<String>Width:" + info[0]
                    + ", Height:" + info[1] + ", FrameRate:" + info[2] + "</String></Function>").getBytes());
        } else {
            boolean jpeg = file.getName().toLowerCase().endsWith(".jpg");
            respond(out, jpeg ? "image/jpeg" : "video/mp4", Files.readAllBytes(file.toPath()));
        }
    }

    /**
     * Keeps the file part of a multipart firmware upload.
     */
    private synchronized void upload(String contentType, byte[] body) throws IOException {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, "ISO-8859-1");
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
        firmwareUpload = Arrays.copyOfRange(body, start, text.indexOf("\r\n" + boundary, start));
    }

    private int takePhoto() {
        String name = new SimpleDateFormat("yyyy_MMdd_HHmmss").format(new Date())
                + String.format("_%03d.JPG", ++photoCount);
        try {
            Files.write(new File(mediaFolder, "PHOTO/" + name).toPath(), thumbnail);
            return OK;
        } catch (IOException e) {
            return FAIL;
        }
    }

    private void listFiles(File folder, StringBuilder list) {
        List<File> files = new ArrayList<File>();
        collect(folder, files);
        SimpleDateFormat time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String root = mediaFolder.getAbsolutePath();
        for (File file : files) {
            String path = "A:\\CARDV" + file.getAbsolutePath().substring(root.length()).replace(File.separatorChar, '\\');
            list.append("<ALLFile><File>\n<NAME>").append(escape(file.getName())).append("</NAME>\n<FPATH>")
                    .append(escape(path)).append("</FPATH>\n<SIZE>").append(file.length()).append("</SIZE>\n<TIME>")
                    .append(time.format(new Date(file.lastModified()))).append("</TIME>\n</File>\n</ALLFile>\n");
        }
    }

    private static void collect(File folder, List<File> files) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }

    /**
     * Deletes every file under the folder; the folders themselves stay.
     */
    private static void delete(File folder, boolean self) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, child.isFile());
            }
        }
        if (self) {
            folder.delete();
        }
    }

    private void resetSettings() {
        settings.clear();
        for (int i = 0; i < SETTINGS.length; i++) {
            settings.put(SETTINGS[i], DEFAULTS[i]);
        }
    }

    /**
     * A camera path (A:\CARDV\MOVIE\x.MP4) or a URL path (/CARDV/MOVIE/x.MP4) to the media file.
     */
    private File toFile(String path) {
        String slashed = path.replace('\\', '/');
        int i = slashed.indexOf("/CARDV/");
        return i < 0 ? null : new File(mediaFolder, slashed.substring(i + 7));
    }

    private static String pair(int cmd, long status) {
        return "<Cmd>" + cmd + "</Cmd><Status>" + status + "</Status>";
    }

    private static String value(long value) {
        return "<Value>" + value + "</Value>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    private static String decode(String text) throws IOException {
        return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
    }

    private static void respond(OutputStream out, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes());
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        boolean chunked = "chunked".equalsIgnoreCase(headers.get("transfer-encoding"));
        long length = headers.containsKey("content-length") ? Long.parseLong(headers.get("content-length")) : 0;
        while (chunked ? (length = Long.parseLong(readLine(in).trim(), 16)) > 0 : length > 0) {
            for (long i = 0; i < length; i++) {
                body.write(in.read());
            }
            if (chunked) {
                readLine(in);
            } else {
                length = 0;
            }
        }
        return body.toByteArray();
    }

    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }
}
