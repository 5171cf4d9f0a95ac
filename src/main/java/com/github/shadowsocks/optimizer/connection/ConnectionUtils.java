/*
 * Measures how responsive a proxy server is by opening a raw TCP connection, sending a 16-byte
 * probe derived from the profile's password, and timing the first reply.
 * getConnectionResultMultipleSync runs several probes in parallel on a background executor, waits
 * on a latch for all of them, and averages their scores. Each probe goes through
 * getConnectionResultSync, which builds the probe with convertPwdToBytesToQuery and turns reply
 * size and elapsed time into a score with calculateResult. A score is reply bytes per second, and
 * every failure path yields 0, so 0 means unreachable or unusable.
 */
package com.github.shadowsocks.optimizer.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.ParcelFileDescriptor;

import com.github.shadowsocks.CoreThreadManager;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.utils.UtilsKt;
import com.lzh.easythread.AsyncCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public abstract class ConnectionUtils {

    /**
     * Returns the average of 2 or 3 probe scores, counting failed probes as 0; for example scores
     * 2000, 0 and 1000 average to 1000. Blocks the caller until every probe has reported back.
     */
    public static long getConnectionResultMultipleSync(final Context context, final Profile server) {
        // Copy-on-write because the callbacks may append from other threads while this thread
        // iterates the list afterwards.
        final List<Long> connectionTestTimes = new CopyOnWriteArrayList<>();
        final int times = getConnectionTestCount(context);

        // One count per probe; both callbacks count down, so the await below returns once each
        // probe has either succeeded or failed.
        final CountDownLatch latch = new CountDownLatch(times);
        for (int i = 0; i < times; i++) {
            CoreThreadManager.getPing(context).async(new Callable() {
                public Long call() {
                    return getConnectionResultSync(context, server);
                }
            }, new AsyncCallback() {
                @Override
                public void onSuccess(Object o) {
                    // Delegates to the Long overload, since the raw AsyncCallback type hands the
                    // result over as Object.
                    onSuccess((Long) o);
                }

                public void onSuccess(Long connectionTestTime) {
                    connectionTestTimes.add(connectionTestTime);
                    latch.countDown();
                }

                public void onFailed(Throwable ex) {
                    // A failed probe still adds a 0, so the average divides by the full probe
                    // count.
                    connectionTestTimes.add(0L);
                    ex.printStackTrace();
                    latch.countDown();
                }
            });
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag for callers and gives up with a 0 score rather than
            // averaging partial results.
            Thread.currentThread().interrupt();
            return 0;
        }

        long result = 0;
        for (Long testTime : connectionTestTimes) {
            result += testTime;
        }
        // Integer division truncates; the list holds exactly one entry per probe here, because
        // each callback adds before counting down.
        result = result / connectionTestTimes.size();


        String serverAddress = server.getHost();
        int remotePort = server.getRemotePort();

        return result;
    }

    /**
     * Runs one probe and returns its score. It answers 0 without touching the network when there
     * is no connected active network, no server, or an empty host or password.
     */
    private static long getConnectionResultSync(Context context, Profile server) {
        ConnectionResult connectionResult = new ConnectionResult();

        connectionResult.server = server;
        connectionResult.cost = 0;
        connectionResult.replyLength = 0;

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (server == null) {
                connectionResult.replyLength = 0;
                connectionResult.cost = 0;
                return calculateResult(connectionResult);
            }

            String serverAddress = server.getHost();
            int port = server.getRemotePort();
            String password = server.getPassword();
            InetSocketAddress socketAddress;
            Socket socket;
            long ts = 0;
            BufferedOutputStream output = null;
            BufferedInputStream input = null;

            if (serverAddress == null
                    || serverAddress.contentEquals("")
                    || password == null
                    || password.contentEquals("")) {
                connectionResult.replyLength = 0;
                connectionResult.cost = 0;
                return calculateResult(connectionResult);
            }

            socketAddress = new InetSocketAddress(serverAddress, port);
            socket = new Socket();
            ts = System.currentTimeMillis();
            try {
                // Binds to an ephemeral local port so the socket has an underlying descriptor
                // before it is wrapped and exempted from the VPN.
                socket.bind(new InetSocketAddress(0));
                ParcelFileDescriptor socketFd = ParcelFileDescriptor.fromSocket(socket);
                try {
                    // Reflectively calls the hidden platform NetworkUtils.protectFromVpn so the
                    // probe travels over the underlying network rather than through the VPN. If
                    // the call fails, the exception lands in the outer catch and the probe scores
                    // 0.
                    Class.forName("android.net.NetworkUtils").getDeclaredMethod("protectFromVpn",
                            FileDescriptor.class).invoke(null, socketFd.getFileDescriptor());
                } finally {
                    // The descriptor wrapper is closed whether or not protection succeeded; the
                    // socket itself is closed in the outer finally.
                    socketFd.close();
                }

                // Throws for passwords under 4 ASCII bytes. The outer catch turns that into a 0
                // score, with cost measured from before the bind.
                byte[] query = convertPwdToBytesToQuery(password);
                if (query == null || query.length < 16) {
                    connectionResult.replyLength = 0;
                    connectionResult.cost = System.currentTimeMillis() - ts;

                    return calculateResult(connectionResult);
                }

                // Restarting the clock here makes cost cover only connect, write and first read,
                // not binding and probe building.
                ts = System.currentTimeMillis();
                // Connect and read each wait at most 3000 ms; a timeout throws into the catch and
                // scores 0.
                socket.connect(socketAddress, 3000);
                socket.setSoTimeout(3000);

                output = new BufferedOutputStream(socket.getOutputStream());
                input = new BufferedInputStream(socket.getInputStream(), 1024);

                for (int i = 0; i < query.length; i++) {
                    output.write(query[i]);
                }
                output.flush();

                byte[] buffer = new byte[4096];
                // Only the first read counts, up to 4096 bytes; for example a 512-byte reply after
                // 200 ms scores 512 * 1000 / 200 = 2560.
                int readCount = input.read(buffer);
                if (readCount != -1) {
                    connectionResult.replyLength += readCount;
                    connectionResult.cost = System.currentTimeMillis() - ts;
                    return calculateResult(connectionResult);
                }

                // End of stream before any data means the server closed without answering, which
                // scores 0.
                connectionResult.replyLength = 0;
                connectionResult.cost = System.currentTimeMillis() - ts;
                return calculateResult(connectionResult);

            } catch (Throwable t) {
                t.printStackTrace();

                connectionResult.replyLength = 0;
                connectionResult.cost = System.currentTimeMillis() - ts;
                return calculateResult(connectionResult);
            } finally {
                // Streams and socket are closed on every exit path, including the early return for
                // a short probe.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        connectionResult.replyLength = 0;
        connectionResult.cost = 0;
        return calculateResult(connectionResult);
    }

    /**
     * Converts reply bytes over elapsed milliseconds into bytes per second, rounded half-up to a
     * whole number because the quotient keeps the zero scale of the integer dividend. A zero cost
     * makes the division throw, which is caught and returns 0, so every zero-cost path above
     * scores 0.
     */
    private static long calculateResult(ConnectionResult connectionResult) {
        try {
            BigDecimal replyLengthDecimal = new BigDecimal(connectionResult.replyLength);
            BigDecimal ratio = replyLengthDecimal
                    .multiply(new BigDecimal(1000))
                    .divide(new BigDecimal(connectionResult.cost), RoundingMode.HALF_UP);

            String remoteServerAddress = connectionResult.server.getFormattedAddress();
            return ratio.longValue();
        } catch (Throwable t) {
            t.printStackTrace();
            return 0;
        }
    }

    /**
     * Builds the 16-byte probe as two 4-byte blocks, each a random mask followed by the first four
     * password bytes XORed with that mask. The same password therefore yields different bytes on
     * each call, and characters beyond the fourth are ignored.
     */
    private static byte[] convertPwdToBytesToQuery(String password) throws Throwable {
        if (password == null) {
            throw new Throwable("convertPwdToBytesToQuery error");
        }

        byte[] result = new byte[16];
        byte[] firstMask = new byte[4];
        generateRandomBytes(firstMask);
        byte[] secondMask = new byte[4];
        generateRandomBytes(secondMask);

        try {
            byte[] pwdBytes = password.getBytes("US-ASCII");
            // Fewer than 4 bytes would overrun pwdBytes, since the loop reads indices 0 to 3
            // twice.
            if (pwdBytes.length < 4) {
                throw new Throwable("convertPwdToBytesToQuery error");
            }

            for (int i = 0; i < result.length; i++) {
                if (i >= 0 && i < 4) {
                    result[i] = firstMask[i];
                }

                if (i >= 4 && i < 8) {
                    result[i] = (byte) (pwdBytes[i - 4] ^ firstMask[i - 4]);
                }

                if (i >= 8 && i < 12) {
                    result[i] = secondMask[i - 8];
                }

                if (i >= 12 && i < 16) {
                    result[i] = (byte) (pwdBytes[i - 12] ^ secondMask[i - 12]);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new Throwable("convertPwdToBytesToQuery error");
        }

        return result;
    }

    private static void generateRandomBytes(byte[] bytes) {
        new Random().nextBytes(bytes);
    }

    /**
     * Uses two probes when the device reports low memory, otherwise three.
     */
    private static int getConnectionTestCount(Context context) {
        if (UtilsKt.isMemoryLow(context)) {
            return 2;
        }
        return 3;
    }
}
