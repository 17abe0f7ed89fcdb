/*
 * Holds one risk finding for an app and turns raw codes, matched case-insensitively through
 * uppercasing, into Chinese display labels. Five static lookup tables, filled once in the static
 * initializer, map codes to labels for risk categories, privacy targets, ad styles, action phrases
 * and behavior codes. setVirusTypes translates category codes through the category table, while
 * setRisks merges any number of code lists through the other four tables. Both setters clear the
 * list they rebuild first, so each call replaces the earlier result. The level, description and
 * risk name are plain values set and read directly.
 */
package com.bridalix.security.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DangerActionBean {

    /**
     * Both lists are created eagerly and the setters only clear and refill them, never replace
     * them, so the getters never return null and a list reference taken earlier sees later
     * updates.
     */
    public List<String> virusTypes = new ArrayList<>(); //  病毒类型
    public List<String> risks = new ArrayList<>();      // 风险行为
    /**
     * Shared by every instance; these maps are written only in the static block below and only
     * read afterwards.
     */
    private static Map<String, String> PRIVACIES = new HashMap<>();
    private static Map<String, String> RISKS = new HashMap<>();
    private static Map<String, String> STYLES = new HashMap<>();
    private static Map<String, String> ACTION = new HashMap<>();
    private static Map<String, String> BEHAVIOR = new HashMap<>();


    public int virusLevel;         // 病毒等级
    public String description; // 风险描述
    public String riskName;     //  风险行为大类

    static {
        PRIVACIES.put("BOOKMARK", "窃取浏览器书签、历史纪录");
        // Some labels carry trailing spaces, and those spaces pass unchanged into the risks list.
        PRIVACIES.put("LOCATION", "窃取地理位置信息 ");
        PRIVACIES.put("SMS", "窃取短信息");
        PRIVACIES.put("AUDIOVIDEO", "窃取音频、视频信息，包含通话录音");
        PRIVACIES.put("CONTACT", "窃取联系人信息");
        PRIVACIES.put("CALENDAR", "窃取日程信息");
        PRIVACIES.put("IDENTITY", "窃取用户身份信息，如本机电话号码、IMEI/IMSI");

        RISKS.put("PRIVACY", "隐私窃取");
        RISKS.put("PAYMENT", "恶意扣费");
        RISKS.put("REMOTE", "远程控制");
        RISKS.put("SPREAD", "恶意传播");
        RISKS.put("EXPENSE", "资源消耗");
        RISKS.put("SYSTEM", "系统破坏");
        RISKS.put("FRAUD", "诱骗欺诈");
        RISKS.put("ROGUE", "流氓行为");

        STYLES.put("BANNERAD", "普通内嵌Banner广告");
        STYLES.put("OFFERWALLAD", "积分墙广告");
        STYLES.put("POPAD", "浮窗广告");
        STYLES.put("NOTIFICATIONAD", "通知栏广告");
        STYLES.put("SHORTCUTAD", "桌面图标广告");

        // Keys here are multi-word phrases with spaces; after uppercasing, an input such as "leak
        // phone number" matches exactly.
        ACTION.put("MODIFY HOMEPAGE OR BOOKMARK", "篡改浏览器主页或书签");
        ACTION.put("LEAK PHONE NUMBER", "窃取手机号码");
        ACTION.put("WRITE SPAM SMS TO INBOX", "伪造短信推送广告");
        ACTION.put("DOWNLOAD APPS SILENTLY", "静默下载应用");
        ACTION.put("POPUP BANNER ADS", "弹出广告条");
        ACTION.put("POPUP ADS WINDOW", "弹出浮窗广告");
        ACTION.put("POPUP OFFERWALL ADS", "弹出积分墙广告");
        ACTION.put("DOWNLOAD APPS WHEN YOU CLICK ADS", "点击广告直接下载应用");
        ACTION.put("COLLECT YOUR GPS LOCATION", "收集精确位置信息");
        ACTION.put("LEAK DEVICE INFO", "获取设备信息");
        ACTION.put("PUSH NOTIFICATION ADS", "推送通知栏广告");
        ACTION.put("CREATE SHORTCUT", "创建快捷方式");
        ACTION.put("POPUP VIDEO ADS", "弹出视频广告");

        // Keys are short uppercase codes, and each value is the label that ends up in the risks
        // list.
        BEHAVIOR.put("DXLJM", "短信拦截马");
        BEHAVIOR.put("QQROOTQX", "请求root权限（本身不具备root能力）");
        BEHAVIOR.put("ZDROOT", "自动root（本身具备root能力）");
        BEHAVIOR.put("QQWIFIMM", "窃取wifi密码");
        BEHAVIOR.put("XLWIFIMM", "泄露WIFI密码");
        BEHAVIOR.put("APPAZQ", "App安装器");
        BEHAVIOR.put("HMCX", "后门程序");
        BEHAVIOR.put("JSCX", "僵尸程序");
        BEHAVIOR.put("KFCX", "扣费程序（如游戏app的道具自动扣费或者提示不明显）");
        BEHAVIOR.put("DXXF", "电信吸费（吸费电话或者短信）");
        BEHAVIOR.put("DJQZCX", "点击欺诈程序（后台模拟广告点击行为，消耗手机流量）");
        BEHAVIOR.put("SJXL", "可能造成敏感数据库泄露（非恶意窃取数据，或由程序缺陷导致）");
        BEHAVIOR.put("HFJKRJ", "合法监控软件（父母监控还在等）");
        BEHAVIOR.put("JDRJ", "间谍软件（恶意窃取数据）");
        BEHAVIOR.put("GZRJ", "跟踪软件（间谍软件的一种）");
        BEHAVIOR.put("QTRJ", "窃听软件（间谍软件的一种）");
        BEHAVIOR.put("LDLYRJ", "漏洞利用软件");
        BEHAVIOR.put("FGFQDDAPP", "非官方去到的app");
        BEHAVIOR.put("ZDQFDX", "自动群发短信");
        BEHAVIOR.put("ZDFSLJYJ", "自动发送垃圾邮件");
        BEHAVIOR.put("RC", "蠕虫");
        BEHAVIOR.put("BD", "病毒");
        BEHAVIOR.put("MM", "木马");
        BEHAVIOR.put("EYTCGG", "恶意弹框广告");
        BEHAVIOR.put("BHJJDGGXW", "包含激进的广告行为(如推送通知栏广告,桌面图标广告等) ");
        BEHAVIOR.put("YBFXRJ", "一般风险软件(不能归类到其他风险分类的) ");
        BEHAVIOR.put("QZBXYDRJ", "潜在不需要的软件(不能归类到其他风险分类的,且危险程度不及一般风险软件) ");
        BEHAVIOR.put("GWXTLD", "高危系统漏洞(该设备存在高危系统漏洞,可以被利用提权到 root 或 system) ");
        BEHAVIOR.put("YBXTLD", "一般系统漏洞 ");
        // These keys match the uppercase behavior codes as passed in.
        BEHAVIOR.put("SQRJ", "色情软件");
        BEHAVIOR.put("DYRJ", "钓鱼软件");
        BEHAVIOR.put("LSRJ", "勒索软件 ");
        BEHAVIOR.put("JMXZ", "静默下载 ");
        BEHAVIOR.put("FSDX", "发送短信");
        BEHAVIOR.put("LJDX", "拦截短信");
        BEHAVIOR.put("YCTB", "隐藏图标");
        BEHAVIOR.put("JHSBGLQ", "激活设备管理器 ");
        BEHAVIOR.put("SCGRYSXX", "删除个人隐私信息 ");
        BEHAVIOR.put("FWQFSYSXX", "服务器发送隐私信息 ");
        BEHAVIOR.put("YXFSYSXX", "邮箱发送隐私信息 ");
        BEHAVIOR.put("DXFSYSXX", "短信发送隐私信息 ");
    }

    public String getRiskName() {
        return riskName;
    }

    public void setRiskName(String riskName) {
        this.riskName = riskName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getVirusTypes() {
        return virusTypes;
    }

    public void setVirusTypes(List<String> virusTypes) {
        // Clearing before the null or empty check means an empty argument leaves no stale entries
        // behind.
        this.virusTypes.clear();
        if (null == virusTypes || virusTypes.size() <= 0) return;
        for (String s : virusTypes) {
            // Uppercasing lets mixed-case input match the uppercase keys; for example ["privacy",
            // "Payment"] becomes "PRIVACY" and "PAYMENT", giving two labels in input order.
            String KEY = s.toUpperCase();
            this.virusTypes.add(RISKS.get(KEY));
        }
    }

    public List<String> getRisks() {
        return risks;
    }

    /**
     * Each vararg is a separate code list, so callers can pass several sources in one call.
     * Synchronization keeps two concurrent calls on the same instance from interleaving the clear
     * with the adds.
     */
    public synchronized void setRisks(List<String>... risks) {
        this.risks.clear();
        for (List<String> risk : risks) {
            // A null or empty inner list is skipped, and the remaining lists are still processed.
            if (null == risk || risk.size() <= 0) continue;
            for (String s : risk) {
                String KEY = s.toUpperCase();
                // Codes found in no table are dropped silently, and a repeated code adds its label
                // again. For example, setRisks(["popad"], null, ["sms", "other"]) gives the
                // ad-style label, skips the null list, adds the privacy label for SMS and drops
                // "other", leaving two entries.
                if (STYLES.containsKey(KEY) || BEHAVIOR.containsKey(KEY) || PRIVACIES.containsKey(KEY)
                        || ACTION.containsKey(KEY)) {
                    // The lookup order (styles, behavior, privacy, action) decides which label
                    // wins if a code ever appears in more than one table.
                    if (STYLES.containsKey(KEY)) {
                        this.risks.add(STYLES.get(KEY));
                    } else if (BEHAVIOR.containsKey(KEY)) {
                        this.risks.add(BEHAVIOR.get(KEY));
                    } else if (PRIVACIES.containsKey(KEY)) {
                        this.risks.add(PRIVACIES.get(KEY));
                    } else if (ACTION.containsKey(KEY)){
                        this.risks.add(ACTION.get(KEY));
                    }
                }
            }
        }
    }

    public int getVirusLevel() {
        return virusLevel;
    }

    public void setVirusLevel(int virusLevel) {
        this.virusLevel = virusLevel;
    }

    @Override
    public String toString() {
        // Prints the translated labels held in the lists, not the original codes that were passed
        // to the setters.
        return "DangerActionBean{" +
                "virusTypes=" + virusTypes +
                ", risks=" + risks +
                ", virusLevel=" + virusLevel +
                ", description='" + description + '\'' +
                ", riskName='" + riskName + '\'' +
                '}';
    }
}
