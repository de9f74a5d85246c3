// Part of the backend replacement for tests/local runs: an instalment order (JSON shape of the app's Order; transient fields stay server-side).
package shopserver;

import java.util.ArrayList;
import java.util.List;

/** status 0 = waiting for delivery, 3 = shipped, 4 = complete; back_status 1 while an instalment is unpaid, else 0. Times in seconds. */
public class Order {
    public long id, created, consignment_time, due_time;
    public String consignee, tel, address, goods_name, goods_color, goods_type;
    public User.Pic pic;
    public double trade_price, goods_price;
    public int period, period_now, status, back_status;
    /** Owner, goods count, buyer's note, express company and number (null until shipped). */
    public transient long uid;
    public transient int count;
    public transient String remark, company, number;
    /** Monthly instalments, first due first. */
    public transient List<Installment> installments = new ArrayList<>();
    /** Tracking steps, oldest first; empty until shipped. */
    public transient List<Step> steps = new ArrayList<>();

    public List<Installment> unpaid() {
        List<Installment> l = new ArrayList<>();
        for (Installment i : installments) if (i.status == 0) l.add(i);
        return l;
    }

    /** Recomputes period_now (number paid), due_time (next unpaid, else the last), back_status and each late_day. */
    public void refresh(long now) {
        period_now = 0;
        Installment next = null;
        for (Installment i : installments) {
            if (i.status == 1) period_now++;
            else if (next == null) next = i;
            i.late_day = i.status == 0 && now > i.due_time ? (int) ((now - i.due_time + 86399) / 86400) : 0;
        }
        back_status = next == null ? 0 : 1;
        due_time = (next != null ? next : installments.get(installments.size() - 1)).due_time;
    }

    /** period = the order's count of instalments, period_now = this one's number (1-based); status 0 unpaid, 1 paid. */
    public static class Installment {
        public long id, due_time;
        public int period, period_now, late_day, status;
        public double money_single, late_fee;
    }

    public static class Step {
        public final long time;
        public final String status;

        Step(long time, String status) {
            this.time = time;
            this.status = status;
        }
    }
}
