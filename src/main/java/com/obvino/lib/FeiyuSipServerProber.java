/*
 * Measures UDP round-trip time to a list of "ip:port" SIP domains and reports the fastest domain
 * to a listener. startProber starts a one-second timeout, binds a socket on local port 9898,
 * builds PROBER_COUNT probe records per domain and starts a receiver thread. That thread sends one
 * packet per record, each on its own thread, then waits for replies and matches each one back to
 * its record by the IP, port and sequence number it carries, stamping endTime. When as many
 * packets have arrived as records were built, or the timer fires, didProbeEnd closes the socket
 * and passes the best domain or null to proberEnd.
 */
package com.obvino.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obvino.lib.log.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class FeiyuSipServerProber {
    private static int PROBE_DATA_LENGTH = 16;
    private static int UDP_SERVER_PORT = 9898;
    private static int PROBER_COUNT = 1;
    /**
     * The four fixed bytes that open every probe; on replies the receiver reads only bytes 4 to
     * 10.
     */
    private byte[] probeHeader = new byte[] {(byte)0x81, 0x00, 0x00, 0x01};

    private Timer probeTimer;
    private ArrayList<SipServer> sipServers = new ArrayList<>();
    private SipProberListener listener;
    private Context context;
    private String[] sipDomains;
    private Handler handler;

    private MyDatagramReceiver myDatagramReceiver = null;
    private int serverCount = 0;
    private DatagramSocket ds = null;

    public interface SipProberListener {
        void proberEnd(String bestDomain);
    }

    public FeiyuSipServerProber (SipProberListener listener, Context contxt) {
        this.listener = listener;
        this.context = contxt;
        // Bound to the main looper, so the timeout path and its proberEnd callback run on the main
        // thread, while a normal finish calls back on the receiver thread.
        this.handler = new Handler(this.context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        didProbeTimeout();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public static class SipServer {
        public String ip;
        /**
         * Distinguishes probes to the same ip:port, running from 1 to PROBER_COUNT; it travels as
         * one byte, so replies carry only 0 to 255.
         */
        public int sequenceNumber;
        public int port;
        public long startTime;
        public long endTime;

        public SipServer(String ip, int port, int sn) {
            this.ip = ip;
            this.sequenceNumber = sn;
            this.port = port;
            this.startTime = 0;
            // Until a reply sets endTime, it stays Long.MAX_VALUE, which marks the probe unanswered.
            this.endTime = Long.MAX_VALUE;
        }

        /**
         * In nanoseconds from System.nanoTime; for an unanswered probe this is Long.MAX_VALUE
         * minus startTime, which is why getBestServer also checks endTime.
         */
        public long duration() {
            return this.endTime - this.startTime;
        }
    }

    /**
     * Replies rebuild the IP as dotted decimal, so only records whose ip is written that way can
     * be matched.
     */
    public SipServer getServer(String ip, int port, int sn) {
        SipServer result = null;
        for (SipServer server : this.sipServers) {
            if (server.ip.compareTo(ip) == 0 && server.port == port && server.sequenceNumber == sn) {
                result = server; break;
            }
        }
        return result;
    }

    /**
     * Picks the domain whose slowest probe answered fastest.
     */
    public SipServer getBestServer() {
        long result = Long.MAX_VALUE;
        SipServer bestServer = null;
        for (String domain : this.sipDomains) {
            List<SipServer> servers = new ArrayList<>();
            for (SipServer server : this.sipServers) {
                if (domain.equals(server.ip + ":" + server.port)) {
                    servers.add(server);
                }
            }

            SipServer worstServer = null;
            long worst = 0;
            for (SipServer server : servers) {
                long t = server.duration();
                // A domain is scored by its slowest probe. Only answered probes with positive
                // durations count.
                if (t > 0 && t > worst && server.endTime != Long.MAX_VALUE) {
                    worstServer = server;
                    worst = t;
                }
            }

            // Example: domain A's slowest probe takes 3 ms and domain B's 5 ms, so A wins. A
            // domain with no usable probe keeps worst at 0 and is skipped, and if every domain is
            // skipped the result is null.
            if (worst > 0 && worst < result) {
                result = worst;
                bestServer = worstServer;
            }
        }

        return bestServer;
    }

    private void initServers(String[] sipDomains) {
        this.sipDomains = sipDomains;

        for (String s : sipDomains) {
            // Each domain must read "ip:port"; a missing or non-numeric port throws here, and
            // startProber catches it and reports null.
            String[] sipDomainInfo = s.split(":");
            String ip = sipDomainInfo[0];
            String port = sipDomainInfo[1];

            for (int i = 1; i <= PROBER_COUNT; i++) {
                this.sipServers.add(new SipServer(ip, Integer.valueOf(port), i));
            }
        }

        // The number of replies the receiver waits for before ending early.
        this.serverCount = this.sipServers.size();
    }

    public void startProber(String[] sipDomains) {
        // Started before the socket is created so the catch block below always has a timer to
        // cancel.
        this.didProbeStart();
        try {
            // A fixed local port; if it is already bound, this throws and the listener gets null
            // at once.
            this.ds = new DatagramSocket(UDP_SERVER_PORT);
            this.initServers(sipDomains);
            runUdpServer();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            this.probeTimer.cancel();
            this.listener.proberEnd(null);
        }
    }

    private void sendUdpDataInBackground(SipServer server) {
        // Layout: bytes 0 to 3 header, 4 to 7 the IPv4 octets, 8 and 9 the port in big-endian
        // order, 10 the sequence number; the loop below pads 4 zeros and byte 15 is already zero
        // from allocate.
        ByteBuffer bb = ByteBuffer.allocate(PROBE_DATA_LENGTH);
        bb.put(this.probeHeader);
        byte buf = 0;

        String[] atoms = server.ip.split("\\.");
        for (int i = 0; i < atoms.length; i++) {
            String ipComponentString = atoms[i];
            if (ipComponentString != null && ipComponentString.length() > 0) {
                // Octets above 127 wrap, for example "192" is stored as -64, and the receiver
                // restores 192 with a 0xff mask.
                byte ipComponent = (byte) Integer.parseInt(ipComponentString);
                bb.put(ipComponent);
            }
        }

        // For example port 50000 is stored as the short -15536 and read back as 50000 through the
        // 0xffff mask.
        bb.putShort((short) server.port);

        bb.put((byte) server.sequenceNumber);

        for (int i = 0; i < PROBE_DATA_LENGTH - 11 - 1; i++) {
            bb.put(buf);
        }

        try {
            DatagramPacket dp = new DatagramPacket(bb.array(), PROBE_DATA_LENGTH, InetAddress.getByName(server.ip), server.port);
            // Stamped just before send, so the address lookup and packet building are not counted
            // in the duration.
            server.startTime = System.nanoTime();
            this.ds.send(dp);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    public void sendUdpData() {
        int size = this.sipServers.size();
        for (int i = 0; i < size; i++) {
            final SipServer server = sipServers.get(i);
            // One thread per record, so the sends do not wait on one another.
            new Thread() {
                @Override
                public void run() {
                    sendUdpDataInBackground(server);
                }
            } .start();
        }
    }

    private void runUdpServer() {
        this.myDatagramReceiver = new MyDatagramReceiver();
        this.myDatagramReceiver.start();
    }

    private void didProbeTimeout() {
        LogUtil.d("prober time out");
        this.probeTimer = null;
        didProbeEnd();
    }

    private class ProbeTimerTask extends TimerTask {

        @Override
        public void run() {
            // Zeroing the count makes any reply still in flight end the receiver loop as well;
            // didProbeEnd's closed-socket check then stops a second callback.
            serverCount = 0;
            handler.sendEmptyMessage(1);
        }

    }

    private class MyDatagramReceiver extends Thread {

        private boolean bKeepRunning = true;

        @Override
        public void run() {
            String msg;

            byte[] result = new byte[PROBE_DATA_LENGTH];

            try {
                sendUdpData();

                while(bKeepRunning) {
                    DatagramPacket dp = new DatagramPacket(result, result.length);
                    // Blocks until a packet arrives; once the timeout path closes the socket this
                    // throws, the catch below absorbs it and the thread ends.
                    ds.receive(dp);

                    ByteBuffer bb = ByteBuffer.wrap(result);
                    String ip1 = String.valueOf(bb.get(4) & 0xff);
                    String ip2 = String.valueOf(bb.get(5) & 0xff);
                    String ip3 = String.valueOf(bb.get(6) & 0xff);
                    String ip4 = String.valueOf(bb.get(7) & 0xff);
                    String ip = ip1 + "." + ip2 + "." + ip3 +"." + ip4;
                    int port = bb.getShort(8) & 0xffff;

                    int sn = bb.get(10) & 0xff;

                    SipServer server = getServer(ip, port, sn);
                    if (server != null) {
                        server.endTime = System.nanoTime();
                        msg = "udp received: " + ip + " " + port + " sn:" + sn + " begin:" + server.startTime + " end:" + server.endTime + " interval:" + (server.endTime - server.startTime);
                        LogUtil.i(msg);
                    }

                    // The buffer is reused for every packet, so it is cleared to keep a short
                    // reply from inheriting bytes of the previous one.
                    Arrays.fill(result, (byte)0);

                    // Counts every packet received, whether or not it matched a record.
                    serverCount--;
                    if (serverCount <= 0) {
                        if (probeTimer != null) {
                            probeTimer.cancel();
                        }
                        didProbeEnd();
                        break;
                    }
                }

                if (ds != null) {
                    ds.close();
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    private void didProbeStart() {
        this.probeTimer = new Timer();
        ProbeTimerTask timerTask = new ProbeTimerTask();
        this.probeTimer.schedule(timerTask, 1000);
    }

    /**
     * Synchronized because the receiver thread and the main thread can both reach it; the first
     * caller closes the socket and reports, and the second returns early.
     */
    private synchronized void didProbeEnd() {
        // A closed socket means the probe has already ended (a late reply racing the timeout).
        if (this.ds != null && this.ds.isClosed()) {
            return;
        }
        if (this.ds != null) {
            this.ds.close();
        }

        SipServer server = this.getBestServer();
        // Null when no probe has an answered, positive duration.
        if (server == null) {
            this.listener.proberEnd(null);
        } else {
            String domain = server.ip + ":" + server.port;
            this.listener.proberEnd(domain);
        }
    }
}
