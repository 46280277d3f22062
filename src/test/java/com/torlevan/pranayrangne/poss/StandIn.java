package com.torlevan.pranayrangne.poss;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs stubs/server/ServiceHost.java on its own copy of the given data rows (with the placeholder
 * images beside it) and points the JVM's proxy settings at it, so the app's URLs reach it; and the
 * waits and list rows that the tests share.
 */
final class StandIn implements AutoCloseable {
    static final Path SERVER = Paths.get("stubs/server");
    final Path data;
    final Path log;
    private final Process process;

    StandIn(List<String> rows) throws Exception {
        Path dir = Files.createTempDirectory("service-host");
        for (String image : new String[] {"red.png", "green.png", "blue.png"}) {
            Files.copy(SERVER.resolve(image), dir.resolve(image));
        }
        data = Files.write(dir.resolve("data.tsv"), rows);
        log = dir.resolve("log.txt");
        int port = freePort();
        process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                SERVER.resolve("ServiceHost.java").toString(), String.valueOf(port), data.toString())
                .redirectErrorStream(true).redirectOutput(log.toFile()).start();
        waitFor(() -> {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return true;
            } catch (IOException notYet) {
                return false;
            }
        });
        proxyTo(port);
    }

    StandIn(String... rows) throws Exception {
        this(Arrays.asList(rows));
    }

    /** The rows of the data file that ships with the stand-in. */
    static List<String> shipped() throws IOException {
        return Files.readAllLines(SERVER.resolve("data.tsv"));
    }

    /** The shipped rows of one kind ("job", "event"), split into their cells. */
    static List<String[]> shipped(String kind) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : shipped()) {
            if (line.startsWith(kind + "\t")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main looper until done holds (AsyncTask, Volley, Glide and Retrofit post there). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A holder of the list's adapter, bound to the entry at position. */
    @SuppressWarnings("unchecked")
    static <H extends RecyclerView.ViewHolder> H row(RecyclerView list, int position) {
        RecyclerView.Adapter<H> adapter = list.getAdapter();
        H holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Override
    public void close() throws Exception {
        process.destroy();
        process.waitFor();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(data.getParent())) {
            for (Path file : files) {
                Files.delete(file);
            }
        }
        Files.delete(data.getParent());
    }
}
