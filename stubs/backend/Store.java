// Stand-in backend (not part of the app): the store. All state lives here, in memory: the catalogue, users,
// news, gardens and the rest are read once from data.json (next to this file) with Gson; carts, addresses,
// orders, payments, bills, refunds, evaluations, uploads and SMS codes are added while the app runs.
// Tests may read (and set up) these public fields; Backend serialises every request, so lock on the store.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    // ---- seeded from data.json ----
    public List<User> users = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<Type> types = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<String> notices = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public List<Help> help = new ArrayList<>();
    public List<Garden> gardens = new ArrayList<>();
    public List<ChargeFee> chargeFees = new ArrayList<>();
    public List<Card> cards = new ArrayList<>();
    public List<Province> provinces = new ArrayList<>();
    public List<Cause> causes = new ArrayList<>();
    public List<String> tranCompanies = new ArrayList<>();
    public List<String> billTypes = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public Service service = new Service();
    public Version version = new Version();
    /** Static pages by file name (DSAgreement.html, TranPrice.html): title and text. */
    public Map<String, Page> pages = new HashMap<>();

    // ---- added at run time ----
    public List<CartItem> cart = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Payment> payments = new ArrayList<>();
    public List<Bill> bills = new ArrayList<>();
    public List<Refund> refunds = new ArrayList<>();
    public List<Evaluation> evaluations = new ArrayList<>();
    public List<CashRecord> cashRecords = new ArrayList<>();
    public List<ShareApply> shareApplies = new ArrayList<>();
    /** Uploaded files by path (e.g. /upload/7.jpg), served back under any host. */
    public Map<String, byte[]> uploads = new HashMap<>();
    /** The last SMS code "sent" to each phone. */
    public Map<String, String> smsCodes = new HashMap<>();
    public int nextId = 1000;

    // ---- records ----
    public static class User {
        public String id, phone = "", password = "", nick = "", head = "", usercode, wx = "", payPass = "";
        public String isShare = "0", shareNumber = "", upper = "", name = "", idNo = "", idImageOn = "", idImageOff = "";
        public String bankName = "", bankAccount = "", bankAccountName = "", failReason = "", time = "";
        public BigDecimal balance = BigDecimal.ZERO, shareMoney = BigDecimal.ZERO;
        public boolean cancelled;
    }

    public static class Shop {
        public String id, name, star = "", info = "", telephone = "", time = "";
        public BigDecimal tranPrice = BigDecimal.ZERO, freeOver = BigDecimal.ZERO;
        public List<String> photos = new ArrayList<>(), videos = new ArrayList<>();
    }

    public static class Type {
        public String id, name;
    }

    /** One goods row is one spec; the specs of one product share "relation". */
    public static class Goods {
        public String id, shopId, typeId, relation, name, spec = "", leibie = "", flag = "1", location = "";
        public String image = "", video = "", videoCut = "", trace = "", weigh = "", time = "";
        public String reserveStart = "", reserveEnd = "", saleTime = "";
        public BigDecimal price = BigDecimal.ZERO, priceOriginal = BigDecimal.ZERO, returnMoney = BigDecimal.ZERO;
        public String discount = "0";
        public int stock, sold;
        public List<String> images = new ArrayList<>();
        public List<Detail> details = new ArrayList<>();
        public List<Camera> cameras = new ArrayList<>();
    }

    public static class Detail {
        public String txt = "", image = "";
    }

    public static class Camera {
        public String name, ip, port, user, password;
    }

    public static class Banner {
        public String goodsId, image, link;
    }

    public static class News {
        public String id, flag, title, source = "原创", time, text = "";
        public List<String> images = new ArrayList<>();
        public int views;
    }

    public static class Help {
        public String id, type, name, text = "";
    }

    public static class Garden {
        public String id, branchId, name, lat, lon, areaId, timeStart, timeEnd, flagPick = "1", intro = "", areaDetail = "";
        public String video = "", videoImg = "", phone = "", timeUpdate = "";
        public int views;
        public List<String> images = new ArrayList<>();
        public List<Project> projects = new ArrayList<>();
        public List<Project> history = new ArrayList<>();
        public List<Camera> cameras = new ArrayList<>();
    }

    public static class Project {
        public String id, name, timeStart, timeEnd;
        public List<String> images = new ArrayList<>();
        public List<Info> infos = new ArrayList<>();
    }

    public static class Info {
        public String id, text = "", time = "", video = "", videoImg = "";
        public List<String> photos = new ArrayList<>();
    }

    public static class ChargeFee {
        public String id;
        public BigDecimal fee, given;
    }

    public static class Card {
        public String no, pass, code;
        public BigDecimal fee;
        public boolean used;
    }

    public static class Province {
        public String id, name;
        public List<City> cities = new ArrayList<>();
    }

    public static class City {
        public String id, name;
        public List<County> counties = new ArrayList<>();
    }

    public static class County {
        public String id, name, zip;
    }

    public static class Cause {
        public String id, cause;
    }

    public static class Service {
        public String qq = "", wechat = "", phone = "";
    }

    public static class Version {
        public int version, must, usable = 1;
        public String name = "", description = "", usableTips = "";
    }

    public static class Page {
        public String title, text;
    }

    public static class Address {
        public String id, userId, name, phone, areaName, details, zip = "", areaId = "", flagDefault = "0";
    }

    public static class CartItem {
        public String id, userId, goodsId;
        public int num;
    }

    /** One order per shop; the orders of one submission share tradeNo (the OrderSN paid for). */
    public static class Order {
        public String id, tradeNo, userId, shopId, flagOrder = "0", reserve = "1";
        public String timeOrder, timePayment = "", timeFahuo = "", timeComplete = "", timeCancel = "", timeCancelConfirm = "";
        public String addrName = "", addrPhone = "", addrDetails = "", zip = "", areaId = "", beizhu = "", tranName = "", tranNum = "";
        public BigDecimal tranPrice = BigDecimal.ZERO;
        public long created;
        public List<Line> lines = new ArrayList<>();
        /** Logistics entries, newest first: {status text, time}. */
        public List<String[]> tracks = new ArrayList<>();
    }

    public static class Line {
        public String id, goodsId, name, image, guige, flagState = "3";
        public BigDecimal price, returnMoney;
        public int num;
    }

    /** A payment started through WeChat Pay or Alipay (kind "order": ref = tradeNo; kind "charge": a recharge). */
    public static class Payment {
        public String outOrderSN, kind, ref, userId, way;
        public BigDecimal fee, given = BigDecimal.ZERO;
        public boolean paid;
    }

    public static class Bill {
        public String jlh, userId, flag, payName, way, orderId = "", beizhu = "", time;
        public BigDecimal fee, given = BigDecimal.ZERO;
    }

    /** After-sales request of one order line; consults are the negotiation entries, newest first. */
    public static class Refund {
        public String lineId, userId, type, shangpinType, cause, beizhu, time, flagState;
        public BigDecimal fee;
        public List<String> images = new ArrayList<>();
        public List<Consult> consults = new ArrayList<>();
    }

    /** flag is the FLAGORDERREFUND code (0-2 applied, 3 cancelled, 7/10 goods sent back, 12 exchange received;
     *  the shop's answers: 4/6/13 refused, 5/9 agreed with return address, 11 exchange goods sent, 8/15 done). */
    public static class Consult {
        public String id, flag, show = "0", cause = "", beizhu = "", tranName = "", tranNum = "", time;
        public String addrName = "", addrPhone = "", addrDetails = "", fee = "", goodsState = "";
        public List<String> images = new ArrayList<>();
    }

    /** The evaluation of one order line (its id is the line id); add holds the follow-up. */
    public static class Evaluation {
        public String id, userId, goodsId, txt = "", video = "", videoImg = "", starSp, starTran, starService, time;
        public List<String> images = new ArrayList<>();
        public Evaluation add;
    }

    public static class CashRecord {
        public String userId, time, way, status = "0", reason = "";
        public BigDecimal fee;
    }

    public static class ShareApply {
        public String id, userId, upperId, time, status = "0", reason = "";
    }

    // ---- loading ----
    static Store load() {
        String path = System.getProperty("backend.data", "stubs/backend/data.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Store.class);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend: cannot read " + path, e);
        }
    }

    // ---- look-ups and helpers ----
    public User userByCode(String usercode) {
        for (User u : users) if (!u.cancelled && u.usercode.equals(usercode)) return u;
        return null;
    }

    public User userById(String id) {
        for (User u : users) if (!u.cancelled && u.id.equals(id)) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) if (!u.cancelled && !phone.isEmpty() && u.phone.equals(phone)) return u;
        return null;
    }

    public User userByShareNumber(String number) {
        for (User u : users) if (!u.cancelled && !number.isEmpty() && u.shareNumber.equals(number)) return u;
        return null;
    }

    public Shop shop(String id) {
        for (Shop s : shops) if (s.id.equals(id)) return s;
        return null;
    }

    public Goods goods(String id) {
        for (Goods g : goods) if (g.id.equals(id)) return g;
        return null;
    }

    public Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    public Line line(String id) {
        for (Order o : orders) for (Line l : o.lines) if (l.id.equals(id)) return l;
        return null;
    }

    public Order orderOfLine(String lineId) {
        for (Order o : orders) for (Line l : o.lines) if (l.id.equals(lineId)) return o;
        return null;
    }

    public Refund refund(String lineId) {
        for (Refund r : refunds) if (r.lineId.equals(lineId)) return r;
        return null;
    }

    public Evaluation evaluation(String id) {
        for (Evaluation e : evaluations) if (e.id.equals(id)) return e;
        return null;
    }

    public Garden garden(String id) {
        for (Garden g : gardens) if (g.id.equals(id)) return g;
        return null;
    }

    public Payment payment(String outOrderSN) {
        for (Payment p : payments) if (p.outOrderSN.equals(outOrderSN)) return p;
        return null;
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    public static String newCode(int digits) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    public static String now() {
        return time(System.currentTimeMillis());
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
