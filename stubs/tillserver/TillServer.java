// Stand-in of the restaurant's till server (written from the client's protocol): answers the app on 127.0.0.1:13000 and takes uploads on 25559.
package tillserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TillServer {
    static final String END = "\\R", EOF = "\\#EOF#\\", SEP = "{#}", SIDE = "B";
    static final Charset L1 = StandardCharsets.ISO_8859_1;
    static final int CHUNK = 8191;

    public static class Line {
        public long id, parent;
        public boolean side;
        public int station, guest, qty, menge = 1, waiter, printer, druck, state, bill; // state 0 open, 1 billed, 2 cancelled
        public String table, plu, name, option = "", beilage = "", remark = "", gang = "", kdnr = "", device = "", reason = "";
        public double price, vat;
        public long created = System.currentTimeMillis();
    }

    public static class Bill {
        public int no, station;
        public String table, device, payment, bonType, printer, kdnr;
        public double total, payable, credit;
        public List<Line> lines = new ArrayList<>();
    }

    final Map<String, List<String[]>> data = new LinkedHashMap<>();
    final Map<String, String> server = new HashMap<>();
    public final List<Line> lines = new ArrayList<>();
    public final List<Bill> bills = new ArrayList<>();
    public final List<String> devices = new ArrayList<>();
    public final List<String> extras = new ArrayList<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, Double> balance = new HashMap<>();
    final Map<String, Integer> owners = new HashMap<>();
    final Map<String, Long> booked = new HashMap<>();
    final Deque<String[]> uploads = new ArrayDeque<>();
    final List<Socket> open = new ArrayList<>();
    final byte[] apk = new byte[1500];
    long nextId = 1000;
    ServerSocket main, upload;

    public static void main(String[] args) throws Exception {
        String d = args.length > 0 ? args[0] : System.getProperty("tillserver.data", "stubs/tillserver/data.txt");
        int p = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("tillserver.port", "13000"));
        int u = Integer.parseInt(args.length > 2 ? args[2] : System.getProperty("tillserver.uploadPort", "25559"));
        TillServer s = start(Paths.get(d), p, u);
        System.out.println("till server stand-in on 127.0.0.1:" + s.port() + " (uploads " + s.upload.getLocalPort() + ")");
    }

    public static TillServer start(Path dataFile, int port, int uploadPort) throws IOException {
        TillServer s = new TillServer();
        s.load(dataFile);
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        s.main = new ServerSocket(port, 50, lo);
        s.upload = new ServerSocket(uploadPort, 50, lo);
        s.accept(s.main, false);
        s.accept(s.upload, true);
        return s;
    }

    public int port() {
        return main.getLocalPort();
    }

    public int uploadPort() {
        return upload.getLocalPort();
    }

    public void stop() throws IOException {
        main.close();
        upload.close();
        synchronized (open) {
            for (Socket s : open) s.close();
        }
    }

    void load(Path p) throws IOException {
        String sec = "";
        for (String l : Files.readAllLines(p, StandardCharsets.UTF_8)) {
            l = l.strip();
            if (l.isEmpty() || l.startsWith("#")) continue;
            if (l.startsWith("[")) sec = l.substring(1, l.length() - 1);
            else if (sec.equals("server")) server.put(l.substring(0, l.indexOf('=')).trim(), l.substring(l.indexOf('=') + 1).trim());
            else if (sec.equals("sides")) {
                String[] f = l.split(";", -1);
                rows("articles").add(new String[]{f[0], f[1], f[2], "TRUE", "", "0", f[3], f[4], f[5], f[6]});
            } else rows(sec).add(l.split(";", -1));
        }
        for (String[] c : rows("customers")) balance.put(c[3], num(c[5]));
        apk[0] = 'P';
        apk[1] = 'K';
        apk[2] = 3;
        apk[3] = 4;
        for (int i = 4; i < apk.length; i++) apk[i] = (byte) ((i * 7 + 3) & 0x7F);
    }

    List<String[]> rows(String sec) {
        return data.computeIfAbsent(sec, k -> new ArrayList<>());
    }

    void accept(ServerSocket ss, boolean files) {
        Thread t = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    synchronized (open) {
                        open.add(s);
                    }
                    Thread c = new Thread(() -> { if (files) receive(s); else serve(s); });
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        t.start();
    }

    // One connection on 13000: a request ends at \R, or when no byte follows for 300 ms.
    void serve(Socket s) {
        try (s) {
            s.setSoTimeout(300);
            InputStream in = s.getInputStream();
            Conn c = new Conn(s.getOutputStream());
            StringBuilder buf = new StringBuilder();
            byte[] b = new byte[8192];
            while (!c.closed) {
                int n;
                try {
                    n = in.read(b);
                } catch (SocketTimeoutException e) {
                    if (buf.length() > 0) {
                        handle(c, buf.toString());
                        buf.setLength(0);
                    }
                    continue;
                }
                if (n < 0) break;
                buf.append(new String(b, 0, n, L1));
                for (int p; (p = buf.indexOf(END)) >= 0; ) {
                    String m = buf.substring(0, p);
                    buf.delete(0, p + 2);
                    if (!m.isBlank()) handle(c, m);
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    static class Conn {
        final OutputStream out;
        boolean closed;
        int apkPos = -1;

        Conn(OutputStream out) {
            this.out = out;
        }

        void raw(byte[] b) throws IOException {
            out.write(b);
            out.flush();
        }

        void send(String... msgs) throws IOException {
            StringBuilder sb = new StringBuilder();
            for (String m : msgs) sb.append(m).append(END);
            System.out.println("[till] -> " + cut(sb.toString()));
            raw(sb.toString().getBytes(L1));
        }
    }

    static String cut(String s) {
        s = s.replace("\r", "").replace("\n", "/");
        return s.length() > 160 ? s.substring(0, 160) + "..." : s;
    }

    synchronized void handle(Conn c, String m) throws IOException {
        System.out.println("[till] <- " + cut(m));
        String code = m.substring(0, Math.min(3, m.length())), body = m.substring(code.length());
        String dev = device(body);
        if (!code.equals("Rec") && !code.equals("End") && !licensed(dev)) {
            if (code.equals("788") || code.equals("790")) c.raw(("299" + EOF).getBytes(L1));
            else c.send("299");
            c.closed = true;
            return;
        }
        try {
            switch (code) {
                case "200": c.send("201~" + versionCheck(body) + "~" + server.getOrDefault("version", "73") + "~0~0"); break;
                case "500": c.send("501"); break;
                case "551": c.send("502" + join(rows("staff"), "|", 8)); break;
                case "552": c.send("504" + customers()); break;
                case "553": c.send("503" + articles()); break;
                case "554": c.send("505" + join(rows("stations"), "|", 3)); break;
                case "555": c.send("506" + join(rows("tables"), "|", 10).replace(",", SEP)); break;
                case "557": c.send("507" + join(rows("texts"), "|", 3) + "\n***GAENGE***\n" + join(rows("courses"), "|", 3)); break;
                case "558": c.send("508" + join(rows("config"), "|", 20) + "\n\n\n" + join(rows("storno"), "|", 2)); break;
                case "600": orders(c, body); break;
                case "650": c.send("651" + tableOrders(f(body))); break;
                case "797": c.send("798" + tableStatus(f(body), null)); break;
                case "777": c.send("779" + tableStatus(f(body), f(body)[2])); break;
                case "660": c.send("661" + customerStatus()); break;
                case "652": bill(c, body); break;
                case "697": split(c, body); break;
                case "597": storno(c, body); break;
                case "800": guests(c, body); break;
                case "850": move(c, body); break;
                case "798": extras.add(String.join("|", f(body))); c.send("799"); break;
                case "888": uploads.push(f(body)); c.send("889"); break;
                case "788": c.raw(("789" + SEP + server.getOrDefault("apk", "client.apk") + EOF).getBytes(L1)); break;
                case "790": c.apkPos = 0; // falls through: the first piece follows at once
                case "Rec": nextApkPiece(c); break;
                case "End": c.apkPos = -1; break;
                default: c.send("100");
            }
        } catch (RuntimeException e) {
            System.out.println("[till] error " + e);
            c.send("100");
        }
    }

    // The device id is the first field of every request that carries one.
    static String device(String body) {
        String b = body.startsWith(SEP) ? body.substring(3) : body.startsWith("~") ? body.substring(1) : body;
        int e = b.length();
        for (String t : new String[]{SEP, "~", "\r", "\n"}) if (b.contains(t)) e = Math.min(e, b.indexOf(t));
        return b.substring(0, e).trim();
    }

    // 200~id~IP~client version: -1 when the client is older than the one this server holds, 0 when it is newer, empty when they match.
    String versionCheck(String body) {
        String[] f = body.split("~");
        long held = (long) num(server.getOrDefault("version", "73")), client = f.length > 3 ? (long) num(f[3]) : held;
        return client < held ? "-1" : client > held ? "0" : "";
    }

    boolean licensed(String dev) {
        if (devices.contains(dev)) return true;
        if (devices.size() >= Integer.parseInt(server.getOrDefault("licences", "1"))) return false;
        devices.add(dev);
        return true;
    }

    static String[] f(String body) {
        return (body.startsWith(SEP) ? body.substring(3) : body).split("\\{#\\}", -1);
    }

    static String join(List<String[]> rows, String sep, int n) {
        StringBuilder sb = new StringBuilder();
        for (String[] r : rows) sb.append(sb.length() > 0 ? "\n" : "").append(String.join(sep, java.util.Arrays.copyOf(r, n)));
        return sb.toString();
    }

    String articles() {
        StringBuilder sb = new StringBuilder(join(rows("articles"), SEP, 7)).append("\n---" + SEP + "SHORTCUTGROUP\n");
        sb.append(join(rows("groups"), SEP, 3)).append("\n---" + SEP + "SHORTCUT\n");
        return sb.append(join(rows("shortcuts"), SEP, 5)).toString();
    }

    String customers() {
        List<String[]> r = new ArrayList<>();
        for (String[] c : rows("customers")) {
            String[] x = c.clone();
            x[5] = money(balance.get(c[3]));
            r.add(x);
        }
        return join(r, "|", 12);
    }

    static double num(String s) {
        s = s.trim().replace(',', '.');
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    static int inum(String s) {
        return (int) num(s.replaceAll("^\\D+", ""));
    }

    static String money(double v) {
        return String.format(Locale.GERMANY, "%.2f", v);
    }

    String[] article(String plu) {
        for (String[] a : rows("articles")) if (a[0].equals(plu)) return a;
        return null;
    }

    Line line(long id) {
        for (Line l : lines) if (l.id == id) return l;
        return null;
    }

    List<Line> open(int station, String table) {
        List<Line> r = new ArrayList<>();
        for (Line l : lines) if (l.state == 0 && l.station == station && norm(l.table).equals(norm(table))) r.add(l);
        return r;
    }

    List<Line> sides(Line main) {
        List<Line> r = new ArrayList<>();
        for (Line l : lines) if (l.side && l.state == 0 && l.parent == main.id) r.add(l);
        return r;
    }

    static String norm(String t) {
        return t.trim().replace('.', ',');
    }

    String key(int station, String table) {
        return station + "|" + norm(table);
    }

    void occupy(Line l) {
        owners.merge(key(l.station, l.table), l.waiter, (o, n) -> o == 0 ? n : o);
    }

    void release(int station, String table) {
        if (open(station, table).isEmpty()) owners.remove(key(station, table));
    }

    // 600: order lines (22 fields) and side-dish lines (16 fields), each field ended by {#}.
    void orders(Conn c, String body) throws IOException {
        String[] t = body.split("\\{#\\}", -1);
        String dev = t[0].trim();
        List<String> ok = new ArrayList<>(), bad = new ArrayList<>();
        for (int i = 1; i + 15 < t.length; ) {
            boolean side = !t[i + 12].isEmpty();
            String[] r = java.util.Arrays.copyOfRange(t, i, i + (side ? 16 : 22));
            i += side ? 16 : 22;
            r[0] = r[0].replaceAll("^\\D+", "");
            String local = side ? r[10] : r[15], ack = side ? SIDE + local : local;
            String plu = side && r[3].startsWith(SIDE) ? r[3].substring(1) : r[3];
            Long known = booked.get(dev + (side ? "|S|" : "|M|") + local);
            Line k = known == null ? null : line(known);
            if (k != null && k.state == 0 && k.station == inum(r[0]) && k.table.equals(r[1]) && k.plu.equals(plu) && k.qty == inum(r[4])) {
                ok.add(ack);
                continue;
            }
            boolean free = !side && (plu.isEmpty() || plu.startsWith("400-")); // ordersplu books free articles as 400-Diverses / 400-Auslage
            String[] a = free ? null : article(plu);
            if (a == null && !free) {
                bad.add(ack);
                continue;
            }
            Line l = new Line();
            l.id = ++nextId;
            l.side = side;
            l.station = inum(r[0]);
            l.table = r[1];
            l.guest = inum(r[2]);
            l.plu = plu;
            l.qty = inum(r[4]);
            l.name = r[5];
            l.device = dev;
            l.waiter = inum(r[7]);
            if (side) {
                Long p = booked.get(dev + "|M|" + r[9]);
                l.parent = p == null ? 0 : p;
                l.menge = Math.max(1, inum(r[11]));
                l.price = num(r[14]) > 0 ? num(r[14]) : num(a[7]);
                l.kdnr = r[15];
            } else {
                l.price = a == null ? num(r[9]) : num(a[7]);
                l.vat = a == null ? num(r[10]) : num(a[8]);
                l.printer = a == null ? inum(r[11]) : inum(a[9]);
                l.option = r[13];
                l.beilage = r[14];
                l.remark = r[16];
                l.gang = r[19].isEmpty() && a != null ? a[6] : r[19];
                l.druck = inum(r[20]);
                l.kdnr = r[21];
            }
            if (side && a != null) {
                l.vat = num(a[8]);
                l.printer = inum(a[9]);
            }
            if (inum(r[side ? 12 : 17]) == 1) l.price = discounted(l.price, r[side ? 13 : 18]);
            lines.add(l);
            booked.put(dev + (side ? "|S|" : "|M|") + local, l.id);
            occupy(l);
            ok.add(ack);
        }
        List<String> out = new ArrayList<>();
        if (!ok.isEmpty()) out.add("601" + String.join("#", ok));
        if (!bad.isEmpty()) out.add("697" + String.join("*", bad));
        if (out.isEmpty()) out.add("100");
        c.send(out.toArray(new String[0]));
    }

    // A line's discount as ordersrabatt takes it: "30%" off the price, or an amount that is the discounted price.
    static double discounted(double price, String art) {
        return art.endsWith("%") ? Math.round(price * (100 - num(art.substring(0, art.length() - 1)))) / 100.0 : num(art);
    }

    // 650 -> 651: header, the table's open order lines, then their side-dish lines.
    String tableOrders(String[] f) {
        int st = inum(f[1]);
        StringBuilder sb = new StringBuilder(f[0] + SEP + st + SEP + f[2]);
        List<Line> all = open(st, f[2]);
        long now = System.currentTimeMillis();
        for (Line l : all) {
            if (l.side) continue;
            String beilage = l.beilage;
            if (beilage.isEmpty()) for (Line s : sides(l)) beilage += (beilage.isEmpty() ? "" : "|") + s.qty + "*" + s.plu;
            long min = (now - l.created) / 60000;
            sb.append('\n').append(String.join(SEP, l.plu, l.name, "" + l.qty, money(l.price), l.table, "" + l.station, "" + l.id,
                    beilage, "" + min / 1440, "" + min % 1440, "" + l.druck, "", "" + l.guest, l.gang, "" + l.waiter));
        }
        for (Line l : all)
            if (l.side) sb.append('\n').append(String.join(SEP, SIDE + l.plu, l.name, l.qty + "*" + l.menge, money(l.price), l.table,
                    "" + l.station, "" + l.id, "" + l.parent, "" + l.druck, "", "" + l.guest));
        return sb.toString();
    }

    String status(int st, String table) {
        return table + "|" + (open(st, table).isEmpty() ? 0 : 2) + "|" + owners.getOrDefault(key(st, table), 0);
    }

    // 797 -> 798 for every table of the station; 777 -> 779 for one table.
    String tableStatus(String[] f, String one) {
        int st = inum(f[1]);
        if (one != null) return status(st, one);
        StringBuilder sb = new StringBuilder();
        for (String[] t : rows("tables")) if (inum(t[0]) == st) sb.append(sb.length() > 0 ? "\n" : "").append(status(st, t[1]));
        return sb.toString();
    }

    static String customerTable(String[] c) {
        String s = c[10] + " " + c[1];
        return s.length() > 50 ? s.substring(0, 50) : s;
    }

    String[] customer(String nr) {
        for (String[] c : rows("customers")) if (c[3].equals(nr.trim()) || c[3].equals(nr.trim().replaceFirst("^0+", ""))) return c;
        return null;
    }

    // 660 -> 661: every customer in ckunde._parsecustomer's layout, with status, waiter, open amount and credit.
    String customerStatus() {
        StringBuilder sb = new StringBuilder();
        for (String[] c : rows("customers")) {
            double sum = 0;
            for (Line l : open(0, customerTable(c))) sum += l.qty * (l.side ? l.menge : 1) * l.price;
            String tab = customerTable(c);
            sb.append(sb.length() > 0 ? "\n" : "").append(String.join(SEP, c[3], c[10], c[1], c[2], c[7], c[8], c[9],
                    "" + (open(0, tab).isEmpty() ? 0 : 2), "" + owners.getOrDefault(key(0, tab), 0), money(sum),
                    money(balance.get(c[3])), money(num(c[6])), c[11]));
        }
        return sb.toString();
    }

    // 652: header, then one SOrderID per line; answers 653 (+655), or 100 when nothing could be billed.
    void bill(Conn c, String body) throws IOException {
        String[] parts = body.split("\r?\n"), h = f(parts[0]);
        int st = inum(h[2]);
        String fail = "100#" + st + "#" + h[3];
        List<Line> billed = new ArrayList<>();
        for (int i = 1; i < parts.length; i++) {
            String id = parts[i].replace(SEP, "").trim();
            Line l = id.matches("\\d+") ? line(Long.parseLong(id)) : null;
            if (l != null && !l.side && l.state == 0 && l.station == st && norm(l.table).equals(norm(h[3]))) {
                billed.add(l);
                billed.addAll(sides(l));
            }
        }
        if (billed.isEmpty()) {
            c.send(fail);
            return;
        }
        Bill b = new Bill();
        for (Line l : billed) b.total += l.qty * (l.side ? l.menge : 1) * l.price;
        b.payable = b.total;
        if (h.length > 13 && inum(h[11]) == 0) b.payable = b.total * (100 - num(h[12])) / 100;
        if (h.length > 13 && inum(h[11]) == 1) b.payable = num(h[12]);
        b.payable = Math.round(b.payable * 100) / 100.0;
        String[] cust = st == 0 && h.length > 10 ? customer(h[10]) : null;
        if (cust != null) {
            b.credit = Math.min(num(h[9]), b.payable);
            double limit = Math.abs(num(cust[11])) == 1 ? num(cust[6]) : 0;
            if (b.credit > balance.get(cust[3]) + limit) {
                c.send(fail);
                return;
            }
            balance.put(cust[3], balance.get(cust[3]) - b.credit);
            b.kdnr = cust[3];
        }
        b.no = bills.size() + 1;
        b.station = st;
        b.table = h[3];
        b.device = h[0];
        b.payment = h[4];
        b.bonType = h[5];
        b.printer = h[6];
        for (Line l : billed) {
            l.state = 1;
            l.bill = b.no;
        }
        b.lines = billed;
        bills.add(b);
        release(st, h[3]);
        c.send("653#" + st + "#" + h[3] + "#" + b.no + "#" + money(cust != null ? balance.get(cust[3]) : b.payable), "655#0");
    }

    // 697 (client): split an open line of quantity n into n lines of quantity 1.
    void split(Conn c, String body) throws IOException {
        String[] parts = body.split("\r?\n"), h = f(parts[0]);
        Line l = parts.length > 1 ? line(Long.parseLong(parts[1].trim())) : null;
        if (l == null || l.side || l.state != 0 || l.station != inum(h[2]) || !norm(l.table).equals(norm(h[3]))) {
            c.send("100");
            return;
        }
        List<Line> sides = sides(l);
        for (int k = 1; k < l.qty; k++) {
            Line n = copy(l, ++nextId, 0);
            lines.add(n);
            for (Line s : sides) if (k < s.menge) lines.add(copy(s, ++nextId, n.id));
        }
        l.qty = 1;
        for (Line s : sides) s.menge = 1;
        c.send("679");
    }

    static Line copy(Line o, long id, long parent) {
        Line n = new Line();
        n.id = id;
        n.side = o.side;
        n.parent = o.side ? parent : 0;
        n.station = o.station;
        n.table = o.table;
        n.guest = o.guest;
        n.qty = o.side ? o.qty : 1;
        n.waiter = o.waiter;
        n.printer = o.printer;
        n.druck = o.druck;
        n.plu = o.plu;
        n.name = o.name;
        n.option = o.option;
        n.beilage = o.beilage;
        n.remark = o.remark;
        n.gang = o.gang;
        n.kdnr = o.kdnr;
        n.device = o.device;
        n.price = o.price;
        n.vat = o.vat;
        n.created = o.created;
        return n;
    }

    // 597: SOrderID_/_reason{#} for each cancelled line of the table.
    void storno(Conn c, String body) throws IOException {
        String[] t = f(body);
        int st = inum(t[2]);
        String first = null;
        for (int i = 4; i < t.length; i++) {
            String[] x = t[i].trim().split("_/_", 2);
            Line l = x[0].matches("\\d+") ? line(Long.parseLong(x[0])) : null;
            if (l == null || l.state != 0 || l.station != st || !norm(l.table).equals(norm(t[3]))) continue;
            for (Line s : sides(l)) s.state = 2;
            l.state = 2;
            l.reason = x.length > 1 ? x[1] : "";
            if (first == null) first = x[0];
        }
        release(st, t[3]);
        c.send(first == null ? "100" : "598#" + first);
    }

    // 800: ID{#}OldGast{#}NewGast{#}SOrderID per line.
    void guests(Conn c, String body) throws IOException {
        List<String> done = new ArrayList<>();
        String[] rows = body.split("\r?\n");
        for (int i = 1; i < rows.length; i++) {
            String[] x = rows[i].split("\\{#\\}", -1);
            Line l = x.length > 3 && x[3].trim().matches("\\d+") ? line(Long.parseLong(x[3].trim())) : null;
            if (l == null || l.state != 0) continue;
            l.guest = inum(x[2]);
            for (Line s : sides(l)) s.guest = l.guest;
            done.add(x[0].trim());
        }
        c.send("808" + String.join("#", done));
    }

    // 850: OldGast, OldStation, OldTisch, NewGast, NewStation, NewTisch, KundenNummer, Type (G|A|S|K), SOrderIDs.
    void move(Conn c, String body) throws IOException {
        String[] t = body.split("\\{#\\}", -1);
        int y = 7;
        while (y < t.length && !t[y].trim().matches("[GASK]")) y++;
        if (y >= t.length) {
            c.send("100");
            return;
        }
        String type = t[y].trim(), oldT = t[y - 5], newT = t[y - 2];
        int oldG = inum(t[y - 7].replaceAll("^.*\\D", "")), oldSt = inum(t[y - 6]), newG = inum(t[y - 4]), newSt = inum(t[y - 3]);
        List<Long> ids = new ArrayList<>();
        for (int i = y + 1; i < t.length; i++) if (t[i].trim().matches("\\d+")) ids.add(Long.parseLong(t[i].trim()));
        List<Line> moved = new ArrayList<>();
        for (Line l : open(oldSt, oldT)) {
            if (l.side) continue;
            boolean pick = type.equals("A") || type.equals("S") ? ids.contains(l.id) : type.equals("G") ? l.guest == oldG : oldG <= 0 || l.guest == oldG;
            if (pick) {
                moved.add(l);
                moved.addAll(sides(l));
            }
        }
        Integer owner = owners.get(key(oldSt, oldT));
        for (Line l : moved) {
            l.station = type.equals("K") ? 0 : newSt;
            l.table = newT;
            if (type.equals("K")) l.kdnr = t[y - 1];
            if (newG > 0) l.guest = newG;
        }
        if (!moved.isEmpty()) owners.putIfAbsent(key(moved.get(0).station, newT), owner == null ? moved.get(0).waiter : owner);
        release(oldSt, oldT);
        c.send("858");
    }

    // APK download: raw pieces of at most 1 KiB, each after the client's Rec; the last piece ends with the marker.
    void nextApkPiece(Conn c) throws IOException {
        if (c.apkPos < 0 || c.apkPos >= apk.length) return;
        int rest = apk.length - c.apkPos;
        if (rest > 512) {
            int n = Math.min(1024, rest - 256);
            c.raw(java.util.Arrays.copyOfRange(apk, c.apkPos, c.apkPos + n));
            c.apkPos += n;
        } else {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(apk, c.apkPos, rest);
            b.write(EOF.getBytes(L1));
            c.raw(b.toByteArray());
            c.apkPos = apk.length;
        }
    }

    // 25559: the file announced by the last 888; chunks of 8191 bytes and the announced size are acknowledged, the end marker is answered with 890.
    void receive(Socket s) {
        try (s) {
            String[] u;
            synchronized (this) {
                u = uploads.isEmpty() ? new String[]{"?", "upload.bin", "-1"} : uploads.pop();
            }
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            long acked = 0;
            for (int n; (n = in.read(b)) > 0; ) {
                got.write(b, 0, n);
                byte[] all = got.toByteArray();
                if (all.length >= 7 && new String(all, all.length - 7, 7, L1).equals(EOF)) {
                    int size = (int) num(u[2]);
                    byte[] file = java.util.Arrays.copyOf(all, size >= 0 && size <= all.length - 7 ? size : all.length - 7);
                    synchronized (this) {
                        files.put(u[0] + "/" + u[1], file);
                    }
                    String dir = System.getProperty("tillserver.uploads");
                    if (dir != null) Files.write(Files.createDirectories(Paths.get(dir, u[0])).resolve(Paths.get(u[1]).getFileName()), file);
                    System.out.println("[till] upload " + u[0] + "/" + u[1] + " " + file.length + " bytes");
                    out.write(("890" + EOF).getBytes(L1));
                } else if (all.length / CHUNK > acked || all.length == num(u[2])) {
                    acked = all.length / CHUNK;
                    out.write(("101" + EOF).getBytes(L1));
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }
}
