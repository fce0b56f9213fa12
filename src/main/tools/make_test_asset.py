#!/usr/bin/env python3
"""Writes src/main/assets/test: an unencrypted zip holding the question bank gwy.mp3 (SQLite,
the tables QuestionDao reads) and the key-point documents under docs/. The first start extracts
it into <external storage>/valnetix/gwy/<sql_version>/. Run from anywhere; the output is
deterministic."""
import os
import random
import sqlite3
import tempfile
import zipfile

KEY = b"www.valnetix.com"                            # R.string.website, the XOR key
VER = "a3f9c2e17b5d4086e1c9f0b2d7a4e6c8"             # R.string.sql_version
DOC_ROOT = "/valnetix/gwy/" + VER + "/"              # 47 chars: QuestionDao.getFirstDocPath()
OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "assets", "test")
rng = random.Random(20240601)

SCHEMA = """
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('zh_CN');
CREATE TABLE book (_id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER NOT NULL UNIQUE, book_name TEXT NOT NULL);
CREATE TABLE chapter (_id INTEGER PRIMARY KEY, chapter_id INTEGER NOT NULL UNIQUE CHECK (chapter_id NOT BETWEEN 1 AND 4),
  chapter_title TEXT NOT NULL, father_id INTEGER NOT NULL, order_id INTEGER NOT NULL DEFAULT 0,
  question_count INTEGER NOT NULL DEFAULT 0, index1 INTEGER NOT NULL DEFAULT 0, index2 INTEGER NOT NULL DEFAULT 0);
CREATE INDEX chapter_father ON chapter(father_id, order_id);
CREATE TABLE chapter_zhen (_id INTEGER PRIMARY KEY, chapter_id INTEGER NOT NULL UNIQUE, chapter_title TEXT NOT NULL,
  father_id INTEGER NOT NULL, type INTEGER NOT NULL, order_id INTEGER NOT NULL DEFAULT 0,
  question_count INTEGER NOT NULL DEFAULT 0, index1 INTEGER NOT NULL DEFAULT 0);
CREATE TABLE doc (_id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER NOT NULL, parent_position INTEGER NOT NULL,
  child_position INTEGER NOT NULL, title TEXT NOT NULL, path BLOB NOT NULL, scale TEXT, scrolly TEXT, percent TEXT);
CREATE TABLE is_first (guid_show_first INTEGER NOT NULL DEFAULT 0, text_size INTEGER NOT NULL DEFAULT 21,
  key BLOB NOT NULL DEFAULT X'');
INSERT INTO is_first (guid_show_first, text_size, key) VALUES (0, 21, X'');
CREATE TABLE user_area (position INTEGER NOT NULL);
CREATE TABLE pay_permission (value BLOB);
CREATE TABLE remember_question (_id INTEGER PRIMARY KEY AUTOINCREMENT, mode INTEGER NOT NULL, book_id INTEGER NOT NULL,
  current_question_index INTEGER, question_label TEXT, title TEXT, answer TEXT);
CREATE TABLE wrong_question (_id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER NOT NULL, book_id INTEGER NOT NULL);
CREATE TABLE storage_question (_id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER NOT NULL,
  book_id INTEGER NOT NULL, tablename TEXT NOT NULL);
CREATE TABLE examrecord (_id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER NOT NULL, current_question_index INTEGER,
  answer TEXT, score REAL, datetime TEXT);
""" + "".join("""
CREATE TABLE %s (_id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER NOT NULL, chapter_id INTEGER NOT NULL,
  father_id INTEGER NOT NULL, type INTEGER NOT NULL, type_name TEXT, tablename TEXT NOT NULL DEFAULT '%s',
  content BLOB NOT NULL, answer TEXT NOT NULL, parse BLOB, note TEXT, top_content BLOB,
  linkid INTEGER NOT NULL DEFAULT -1, quesid INTEGER NOT NULL UNIQUE CHECK (quesid <> -1));
CREATE INDEX %s_chapter ON %s(chapter_id);
CREATE INDEX %s_father ON %s(father_id);
CREATE INDEX %s_link ON %s(linkid);
""" % ((t, t) + (t,) * 6) for t in ("question", "question_zhen", "question_moni"))


def enc(text):
    """QuestionDao.encrypt: UTF-8 bytes XOR the key bytes, stored as BLOB."""
    data = text.encode("utf-8")
    return bytes(b ^ KEY[i % len(KEY)] for i, b in enumerate(data))


# ---- question makers; each returns (type, content, answer, parse) --------------------------------
def single(stem, right, wrongs, parse):
    opts = [right] + list(wrongs)
    rng.shuffle(opts)
    letter = "ABCD"[opts.index(right)]
    body = stem + "".join("<br>%s. %s" % (l, o) for l, o in zip("ABCD", opts))
    return 1, body, letter, "正确答案：%s。%s" % (letter, parse)


def num_single(stem, r, unit, parse):
    return single(stem, "%s%s" % (r, unit), ["%s%s" % (w, unit) for w in (r + 1, r + 3, 2 * r + 3)], parse)


# Pools of facts: (question stem, reverse stem or None, statement, rows); the answer is the last field.
P = {
    "idiom": ("下列成语中，意思是“{0}”的是：", "成语“{1}”的意思是：", "成语“{1}”的意思是{0}。", [
        ("比喻事先做好准备", "未雨绸缪"), ("比喻出了问题以后及时补救", "亡羊补牢"),
        ("比喻违反事物规律，急于求成反而坏事", "拔苗助长"), ("比喻死守狭隘经验，不知变通", "守株待兔"),
        ("比喻见识狭窄", "井底之蛙"), ("比喻做了多余的事，反而不恰当", "画蛇添足"),
        ("比喻在关键处用几句话点明要旨，使内容更加生动有力", "画龙点睛"), ("比喻言行前后抵触", "自相矛盾"),
        ("比喻反复无常", "朝三暮四"), ("比喻做事之前已有通盘考虑", "胸有成竹")]),
    "idea": ("“{0}”这段文字主要说明的是：", None, "这段文字主要说明：{1}。", [
        ("垃圾分类看似小事，却关系到资源回收利用和环境保护，需要每个人从日常做起", "垃圾分类需要人人参与"),
        ("阅读能开阔视野、涵养心性，一个人的精神成长史很大程度上就是他的阅读史", "阅读对个人成长十分重要"),
        ("数字技术让政务服务从“群众跑腿”变为“数据跑路”，办事效率大幅提高", "数字技术提升了政务服务效率"),
        ("传统村落承载着乡土文化记忆，保护传统村落就是守护中华文化的根脉", "应当重视传统村落保护"),
        ("只有把基础研究做扎实，科技创新才有源头活水", "基础研究是科技创新的源头"),
        ("适度运动能增强体质、缓解压力，但运动过量反而可能损害健康", "运动应当适度"),
        ("端牢中国人的饭碗，既要守住耕地红线，也要把种业牢牢抓在自己手里", "耕地和种子是粮食安全的关键"),
        ("志愿服务不仅帮助了他人，也让志愿者在奉献中实现了自我价值", "志愿服务助人也利己"),
        ("诚信是市场经济的基石，失信者寸步难行，守信者处处受益", "诚信是市场经济的基础"),
        ("城市绿地既能改善空气质量，又为市民提供了休闲空间", "城市绿地具有多重作用")]),
    "synonym": ("与“{0}”意思最接近的词语是：", None, "“{0}”与“{1}”是近义词。", [
        ("锻炼", "磨炼"), ("宽阔", "广阔"), ("珍贵", "宝贵"), ("坚固", "牢固"), ("迅速", "快速"),
        ("安静", "宁静"), ("温暖", "暖和"), ("谦虚", "谦逊"), ("勤劳", "勤快"), ("寻找", "搜寻")]),
    "antonym": ("与“{0}”意思相反的词语是：", None, "“{0}”与“{1}”是反义词。", [
        ("光明", "黑暗"), ("勤奋", "懒惰"), ("谦虚", "骄傲"), ("简单", "复杂"), ("热情", "冷淡"),
        ("节约", "浪费"), ("诚实", "虚伪"), ("集中", "分散"), ("坚强", "软弱"), ("积极", "消极")]),
    "define": ("{0}是指{1}。根据上述定义，下列属于{0}的是：", None, "“{2}”属于{0}。", [
        ("从众心理", "个体在群体压力下改变自己的观点或行为，使之与多数人保持一致",
         "小王看到大家都在排队买某款奶茶，也跟着买了一杯"),
        ("机会成本", "为了得到某种东西而放弃的其他选择中价值最高的那一项", "小李辞职读研，放弃了每年十万元的工资收入"),
        ("正当防卫", "为使本人或者他人的人身、财产等权利免受正在进行的不法侵害，而采取的制止不法侵害的行为",
         "张某遭遇持刀抢劫，夺刀将歹徒制服后报警"),
        ("边际效用递减", "随着消费同一商品数量的增加，每一单位商品带来的满足感逐渐减少",
         "饥饿的人吃第一个包子觉得很香，吃到第五个时已索然无味"),
        ("破窗效应", "环境中的不良现象如果被放任存在，会诱使人们仿效，甚至变本加厉",
         "墙上的一处涂鸦没有及时清理，不久整面墙都被涂满了"),
        ("路径依赖", "人们一旦选择了某种制度或技术路线，就容易因惯性而不断强化这一选择",
         "键盘字母的排列方式并非效率最高，却因用户习惯一直沿用至今"),
        ("晕轮效应", "对某人的某一特征形成好或坏的印象后，据此推断其他方面的特征",
         "因为某演员外形出众，观众便认为他的人品一定很好"),
        ("替代效应", "某种商品价格上涨后，消费者转而购买其他功能相近的商品", "猪肉价格大涨后，很多家庭改买鸡肉和鱼肉"),
        ("行政许可", "行政机关根据申请，经依法审查，准予申请人从事特定活动的行为",
         "市场监管部门审查后为某餐馆颁发食品经营许可证"),
        ("不可抗力", "不能预见、不能避免且不能克服的客观情况", "突发地震导致工厂停产，无法按期交货")]),
    "analogy": ("从所给选项中，选出与“{0}”逻辑关系最为相似的一组词：", None, "“{0}”与“{1}”的逻辑关系相同。", [
        ("笔：写字", "刀：切菜"), ("医生：医院", "教师：学校"), ("水果：苹果", "蔬菜：白菜"),
        ("轮胎：汽车", "键盘：电脑"), ("寒冷：炎热", "光明：黑暗"), ("美丽：漂亮", "高兴：快乐"),
        ("播种：收获", "学习：进步"), ("木材：家具", "棉花：棉衣"), ("北京：中国", "巴黎：法国"),
        ("春天：夏天", "星期一：星期二")]),
    "organ": ("根据我国宪法，{0}是：", "根据我国宪法，{1}是：", "根据我国宪法，{0}是{1}。", [
        ("全国人民代表大会", "最高国家权力机关"), ("国务院", "最高国家行政机关"), ("最高人民法院", "最高审判机关"),
        ("最高人民检察院", "最高检察机关"), ("国家监察委员会", "最高监察机关"),
        ("中央军事委员会", "领导全国武装力量的机关")]),
    "capital": ("{0}的省会是：", "{1}是下列哪个省的省会？", "{0}的省会是{1}。", [
        ("四川省", "成都"), ("湖北省", "武汉"), ("浙江省", "杭州"), ("山东省", "济南"), ("福建省", "福州"),
        ("湖南省", "长沙"), ("河南省", "郑州"), ("江苏省", "南京")]),
    "author": ("{0}的作者是：", "下列作品中，作者是{1}的是：", "{0}的作者是{1}。", [
        ("《史记》", "司马迁"), ("《红楼梦》", "曹雪芹"), ("《西游记》", "吴承恩"), ("《资治通鉴》", "司马光"),
        ("《窦娥冤》", "关汉卿"), ("《天工开物》", "宋应星"), ("《本草纲目》", "李时珍"), ("《三国演义》", "罗贯中")]),
    "unit": ("在国际单位制中，{0}的单位是：", "在国际单位制中，{1}是下列哪个物理量的单位？", "在国际单位制中，{0}的单位是{1}。", [
        ("力", "牛顿"), ("功", "焦耳"), ("功率", "瓦特"), ("电流", "安培"), ("电压", "伏特"), ("电阻", "欧姆"),
        ("频率", "赫兹"), ("压强", "帕斯卡")]),
    "festival": ("我国的{0}是每年的：", "每年的{1}是我国的：", "我国的{0}是每年的{1}。", [
        ("植树节", "3月12日"), ("劳动节", "5月1日"), ("建军节", "8月1日"), ("教师节", "9月10日"),
        ("国庆节", "10月1日"), ("国家宪法日", "12月4日"), ("全民国家安全教育日", "4月15日")]),
    "dynasty": ("“{0}”发生于我国哪个时期？", "下列历史事件中，发生于{1}的是：", "“{0}”发生于{1}。", [
        ("贞观之治", "唐朝"), ("文景之治", "西汉"), ("郑和下西洋", "明朝"), ("王安石变法", "北宋"),
        ("商鞅变法", "战国时期"), ("康乾盛世", "清朝")]),
    "shenlun": ("申论考试中，{0}的核心要求是：", "申论考试中，要求“{1}”的题型是：", "申论考试中，{0}的核心要求是{1}。", [
        ("归纳概括题", "全面、准确、简明地提炼材料要点"), ("综合分析题", "对材料中的观点、现象进行分析和评价"),
        ("提出对策题", "针对材料反映的问题提出具体可行的措施"), ("贯彻执行题", "按照指定身份和文种完成应用文写作"),
        ("文章论述题", "围绕给定主题写出观点明确、论证充分的文章")]),
}

# Multiple-choice categories: (stem, label, members, non-members)
M = {
    "city": ("下列城市中，属于我国直辖市的有：", "直辖市", "北京 上海 天津 重庆", "广州 深圳 南京 武汉 成都"),
    "energy": ("下列能源中，属于可再生能源的有：", "可再生能源", "太阳能 风能 水能 生物质能 地热能", "煤炭 石油 天然气"),
    "poet": ("下列诗人中，属于唐代诗人的有：", "唐代诗人", "李白 杜甫 白居易 王维 李商隐", "苏轼 陆游 辛弃疾 李清照"),
    "penalty": ("根据《行政处罚法》，下列属于行政处罚种类的有：", "行政处罚", "警告 罚款 没收违法所得 暂扣许可证件 行政拘留",
                "记过 降级 开除 拘役"),
    "punish": ("根据我国刑法，下列属于主刑的有：", "主刑", "管制 拘役 有期徒刑 无期徒刑 死刑", "罚金 剥夺政治权利 没收财产"),
    "mammal": ("下列动物中，属于哺乳动物的有：", "哺乳动物", "鲸 蝙蝠 海豚 袋鼠 穿山甲", "鲨鱼 企鹅 青蛙 鳄鱼"),
    "solar": ("下列选项中，属于二十四节气的有：", "二十四节气", "立春 惊蛰 清明 芒种 霜降", "元宵 端午 重阳 中秋"),
    "region": ("下列选项中，属于我国省级民族自治地方的有：", "省级民族自治地方",
               "内蒙古自治区 广西壮族自治区 西藏自治区 宁夏回族自治区 新疆维吾尔自治区", "云南省 贵州省 青海省 甘肃省"),
    "doc": ("根据《党政机关公文处理工作条例》，下列属于法定公文文种的有：", "法定公文文种", "通知 通报 请示 批复 纪要",
            "倡议书 讲话稿 调查报告 简报"),
    "argue": ("下列属于议论文常用论证方法的有：", "论证方法", "举例论证 道理论证 对比论证 比喻论证", "设置悬念 插叙 倒叙"),
}

SHENLUN_TF = [
    ("归纳概括题作答时可以大段照抄材料原文，字数越多越好。", False, "归纳概括要求提炼要点、语言简明。"),
    ("提出对策题的措施应当具体可行，并与材料反映的问题相对应。", True, "对策要有针对性和可操作性。"),
    ("请示应当一文一事，一般只写一个主送机关。", True, "这是公文处理工作条例对请示的要求。"),
    ("文章论述题只要观点新颖，可以不围绕给定材料展开。", False, "文章必须紧扣给定材料和题目要求立意。"),
    ("公文的成文日期应当用阿拉伯数字标注年、月、日。", True, "现行公文格式标准作此规定。"),
    ("综合分析题只需表明态度，不必分析原因和影响。", False, "综合分析要在表明观点的基础上分析原因和影响。"),
]

SYLLOGISM = [  # (A, B, x, wrong converse, not B)
    ("金属", "能导电", "铜", "能导电的物质都是金属", "不能导电"),
    ("哺乳动物", "用肺呼吸", "鲸", "用肺呼吸的动物都是哺乳动物", "不用肺呼吸"),
    ("鸟类", "是卵生动物", "企鹅", "卵生动物都是鸟类", "不是卵生动物"),
    ("植物", "需要水分", "仙人掌", "需要水分的生物都是植物", "不需要水分"),
    ("质数", "大于1", "7", "大于1的整数都是质数", "不大于1"),
    ("正方形", "是矩形", "这个图形", "矩形都是正方形", "不是矩形"),
    ("公务员", "应当遵守宪法和法律", "小张", "应当遵守宪法和法律的人都是公务员", "不必遵守宪法和法律"),
    ("鱼类", "用鳃呼吸", "鲤鱼", "用鳃呼吸的动物都是鱼类", "不用鳃呼吸"),
    ("法律", "由国家强制力保证实施", "《民法典》", "由国家强制力保证实施的规范都是法律", "不由国家强制力保证实施"),
    ("等边三角形", "是等腰三角形", "这个三角形", "等腰三角形都是等边三角形", "不是等腰三角形"),
]

DATA = [  # material groups: (region, metric, unit, parts, part values, total, growth %)
    ("某省", "地区生产总值", "亿元", ("第一产业增加值", "第二产业增加值", "第三产业增加值"), (420, 1980, 2600), 5000, 5.2),
    ("某市", "一般公共预算支出", "亿元", ("教育支出", "社会保障和就业支出", "卫生健康支出"), (180, 150, 90), 900, 6.5),
    ("某省", "粮食总产量", "万吨", ("稻谷产量", "小麦产量", "玉米产量"), (1200, 800, 1500), 3600, 2.1),
    ("某市", "接待游客总量", "万人次", ("一日游游客", "过夜游客", "入境游客"), (2600, 1800, 640), 5040, 12.4),
    ("某省", "规模以上工业营业收入", "亿元", ("电子信息制造业", "装备制造业", "消费品制造业"), (3200, 2800, 1900),
     12000, 7.8),
]


def pool(name, i, rev=False):
    """Single choice on row i of a pool; rev asks for the first field instead of the last."""
    fwd, back, stmt, rows = P[name]
    row = rows[i % len(rows)]
    k = 0 if rev else -1
    others = [r[k] for r in rows if r is not row]
    return single((back if rev else fwd).format(*row), row[k], rng.sample(others, 3), stmt.format(*row))


def multi(name, i):
    stem, label, members, nons = M[name]
    k = 2 + (i + i // 3) % 3  # 2 to 4 right options
    right = rng.sample(members.split(), k)
    opts = right + rng.sample(nons.split(), 4 - k)
    rng.shuffle(opts)
    ans = "".join(l for l, o in zip("ABCD", opts) if o in right)
    parse = "正确答案：%s。%s属于%s。" % (ans, "、".join(o for o in opts if o in right), label)
    return 2, stem + "".join("<br>%s. %s" % (l, o) for l, o in zip("ABCD", opts)), ans, parse


def tf(name, i):
    fwd, back, stmt, rows = P[name]
    row = rows[i % len(rows)]
    fact = stmt.format(*row)
    if i % 2 == 0:
        return 3, fact, "A", "正确。" + fact
    return 3, stmt.format(row[0], rows[(i + 1) % len(rows)][1]), "B", "错误。" + fact


def shenlun_tf(i):
    text, ok, why = SHENLUN_TF[i % len(SHENLUN_TF)]
    return 3, text, "A" if ok else "B", ("正确。" if ok else "错误。") + why


def syllogism(i):
    a, b, x, conv, nb = SYLLOGISM[i % len(SYLLOGISM)]
    return single("所有%s都%s，%s是%s。由此可以推出：" % (a, b, x, a), x + b, [conv, x + nb, "有些%s%s" % (a, nb)],
                  "由“所有%s都%s”和“%s是%s”可以推出“%s%s”，其余选项均无法推出。" % (a, b, x, a, x, b))


def math(i):
    if i % 2 == 0:
        d, v = [(120, 40), (240, 60), (300, 50), (450, 90), (560, 70)][i // 2 % 5]
        return num_single("甲、乙两地相距%d千米，一辆汽车以每小时%d千米的速度匀速行驶，从甲地到乙地需要多少小时？" % (d, v),
                          d // v, "小时", "时间=路程÷速度=%d÷%d=%d（小时）。" % (d, v, d // v))
    a, b = [(6, 3), (12, 6), (10, 15), (20, 30), (12, 4)][i // 2 % 5]
    r = a * b // (a + b)
    return num_single("一项工程，甲单独完成需要%d天，乙单独完成需要%d天。两人合作完成这项工程需要多少天？" % (a, b),
                      r, "天", "合作效率为1/%d+1/%d=1/%d，所以需要%d天。" % (a, b, r, r))


def growth(i):
    a, p, what = [(110, 10, "财政收入"), (126, 5, "外贸出口额"), (240, 20, "固定资产投资"), (216, 8, "社会消费品零售总额"),
                  (345, 15, "旅游收入")][i % 5]
    r = round(a / (1 + p / 100))
    return single("某市2023年第一季度%s为%d亿元，同比增长%d%%，则2022年第一季度该市%s约为多少亿元？" % (what, a, p, what),
                  "%d亿元" % r, ["%d亿元" % w for w in (r + 5, r - 5, a)],
                  "基期量=现期量÷(1+增长率)=%d÷(1+%d%%)≈%d（亿元）。" % (a, p, r))


def figure(i):
    s, d = [(1, 2), (2, 3), (3, 1), (4, 2), (1, 3), (2, 2), (5, 1), (3, 2), (1, 4), (2, 1)][i % 10]
    kind, unit = [("线条数", "条"), ("封闭区域数", "个"), ("交点数", "个")][i % 3]
    seq = [s + d * k for k in range(5)]
    return num_single("一组图形的%s依次为%s，按此规律，下一个图形的%s应为：" % (kind, "、".join(map(str, seq[:4])), kind),
                      seq[4], unit, "%s依次增加%d，下一个图形为%d%s。" % (kind, d, seq[4], unit))


def data_group(i):
    region, metric, unit, parts, vals, total, r = DATA[i % 5]
    year = 2023 - i // 5
    if i >= 5:  # the second round of each theme: the year before, other figures
        vals, total, r = tuple(round(v * 0.92) for v in vals), round(total * 0.95), round(r - 0.8, 1)
    material = "%d年，%s%s为%d%s，比上年增长%s%%。其中，%s" % (year, region, metric, total, unit, r, "，".join(
        "%s%d%s" % (p, v, unit) for p, v in zip(parts, vals))) + "。<br>根据以上资料，回答下列问题。"
    share = round(vals[2] * 100 / total)
    base = round(total / (1 + r / 100))
    times = round(vals[1] / vals[0], 1)
    step = max(1, base // 20)
    top = parts[vals.index(max(vals))]
    return material, [
        single("%d年，%s占%s的比重约为：" % (year, parts[2], metric), "%d%%" % share,
               ["%d%%" % w for w in (share + 3, share - 3, share + 8)], "%d÷%d×100%%≈%d%%。" % (vals[2], total, share)),
        single("%d年，%s%s约为多少%s？" % (year - 1, region, metric, unit), "%d%s" % (base, unit),
               ["%d%s" % (w, unit) for w in (base + step, base - step, total)], "%d÷(1+%s%%)≈%d。" % (total, r, base)),
        single("%d年，%s约是%s的多少倍？" % (year, parts[1], parts[0]), "%.1f倍" % times,
               ["%.1f倍" % w for w in (times + 0.3, times + 0.6, times + 1.0)], "%d÷%d≈%.1f。" % (vals[1], vals[0], times)),
        single("%d年，材料所列三项中数值最大的是：" % year, top, [p for p in parts if p != top] + ["无法判断"],
               "三项中%s最大。" % top),
        single("%d年，%s与%s之和为多少%s？" % (year, parts[0], parts[1], unit), "%d%s" % (vals[0] + vals[1], unit),
               ["%d%s" % (vals[0] + vals[1] + w, unit) for w in (step, -step, 2 * step)],
               "%d+%d=%d。" % (vals[0], vals[1], vals[0] + vals[1])),
    ]


# ---- chapters: (chapter_id, title, father_id); leaves list their questions -------------------------
N = "言语理解与表达", "数量关系", "判断推理-图形推理", "判断推理-定义判断", "判断推理-类比推理", "判断推理-逻辑判断", "资料分析", "常识判断"
S1, S2, S3, SD = "单项选择题", "多项选择题", "判断题", "资料分析"
G = "group"  # marks a material group: (G, data index)
CHAPTERS = [
    # book 1: ids and bucket sizes fixed by QuestionDao.getRandomQuestions
    (206400, "言语理解与表达", 1), (206403, "成语辨析", 206400), (206425, "阅读理解", 206400), (206450, "词语理解", 206400),
    (246477, "逻辑填空", 206400), (206455, "数量关系", 1), (206456, "数学运算", 206455), (206598, "资料计算", 206455),
    (206729, "判断推理", 1), (206730, "图形推理", 206729), (206820, "定义判断", 206729), (206828, "类比推理", 206729),
    (206838, "逻辑判断", 206729), (206720, "资料分析", 1), (246448, "综合材料", 206720), (206724, "文字材料", 206720),
    (203900, "常识判断", 1), (204636, "政治常识", 203900), (203927, "地理常识", 203900), (205017, "人文常识", 203900),
    (206224, "科技常识", 203900),
    (200100, "申论基础", 2), (200200, "写作要点", 2),
    (300100, "法律知识", 3), (300200, "人文科技", 3),
    (400100, "单项选择题", 4), (400200, "多项选择题", 4), (400300, "判断题", 4), (400400, "资料分析", 4),
]
LEAVES = [  # (chapter_id, title, father_id, book, type_name, [question makers])
    (206404, "成语释义", 206403, 1, N[0], [lambda i: pool("idiom", i)] * 10),
    (206426, "主旨概括", 206425, 1, N[0], [lambda i: pool("idea", i)] * 10),
    (206454, "近义词辨析", 206450, 1, N[0], [lambda i: pool("synonym", i)] * 10),
    (246478, "反义词辨析", 246477, 1, N[0], [lambda i: pool("antonym", i)] * 10),
    (206457, "行程与工程问题", 206456, 1, N[1], [math] * 10),
    (206599, "增长量计算", 206598, 1, N[1], [growth] * 5),
    (206731, "数量规律", 206730, 1, N[2], [figure] * 10),
    (206821, "单定义判断", 206820, 1, N[3], [lambda i: pool("define", i)] * 10),
    (206829, "词语类比", 206828, 1, N[4], [lambda i: pool("analogy", i)] * 10),
    (206839, "演绎推理", 206838, 1, N[5], [syllogism] * 10),
    (246449, "综合材料（一）", 246448, 1, N[6], [(G, 0)]),
    (206725, "文字材料（一）", 206724, 1, N[6], [(G, 1)]),
    (206726, "文字材料（二）", 206724, 1, N[6], [(G, 2)]),
    (206728, "文字材料（三）", 206724, 1, N[6], [(G, 3)]),
    (204637, "国家机构", 204636, 1, N[7], [lambda i: pool("organ", i)] * 5),
    (203928, "省会城市", 203927, 1, N[7], [lambda i: pool("capital", i)] * 5),
    (205018, "文学名著", 205017, 1, N[7], [lambda i: pool("author", i)] * 5),
    (206225, "物理单位", 206224, 1, N[7], [lambda i: pool("unit", i)] * 5),
    (200110, "题型认识", 200100, 2, S1, [lambda i: pool("shenlun", i)] * 5 + [lambda i: pool("shenlun", i, True)] * 3),
    (200120, "公文常识", 200100, 2, S2, [lambda i: multi("doc", i)] * 4),
    (200210, "论证方法", 200200, 2, S2, [lambda i: multi("argue", i)] * 4),
    (200220, "作答规范", 200200, 2, S3, [shenlun_tf] * 6),
    (300110, "宪法与国家机构", 300100, 3, S1, [lambda i: pool("organ", i, True)] * 6),
    (300120, "行政法与刑法", 300100, 3, S2, [lambda i: multi("penalty", i)] * 3 + [lambda i: multi("punish", i)] * 3),
    (300210, "历史常识", 300200, 3, S1, [lambda i: pool("dynasty", i)] * 6),
    (300220, "节日与节气", 300200, 3, S1, [lambda i: pool("festival", i)] * 5),
    (300230, "判断正误", 300200, 3, S3, [lambda i: tf("capital", i)] * 3 + [lambda i: tf("unit", i)] * 3),
    # book 4: exactly what QuestionDao.getRandomExamQuestions draws (40 / 30 / 10 and 4 groups)
    (400110, "政治与法律", 400100, 4, S1, [lambda i: pool("organ", i)] * 6 + [lambda i: pool("festival", i, True)] * 4),
    (400120, "历史与人文", 400100, 4, S1, [lambda i: pool("dynasty", i, True)] * 6 + [lambda i: pool("author", i, True)] * 4),
    (400130, "地理与科技", 400100, 4, S1, [lambda i: pool("capital", i, True)] * 5 + [lambda i: pool("unit", i, True)] * 5),
    (400140, "言语与逻辑", 400100, 4, S1, [lambda i: pool("idiom", i, True)] * 5 + [lambda i: pool("analogy", i)] * 5),
    (400210, "常识综合（一）", 400200, 4, S2, [lambda i, m=m: multi(m, i) for m in ("city", "energy", "region") * 3] + [
        lambda i: multi("city", i)]),
    (400220, "常识综合（二）", 400200, 4, S2, [lambda i, m=m: multi(m, i) for m in ("poet", "mammal", "solar") * 3] + [
        lambda i: multi("poet", i)]),
    (400230, "法律常识", 400200, 4, S2, [lambda i, m=m: multi(m, i) for m in ("penalty", "punish") * 5]),
    (400310, "判断正误", 400300, 4, S3, [lambda i, m=m: tf(m, i) for m in ("capital", "author", "unit", "festival", "dynasty") * 2]),
    (400410, "资料分析", 400400, 4, SD, [(G, 5), (G, 6), (G, 7), (G, 8)]),
]
PAPERS = [  # chapter_zhen: (paper id, title, book, type 1 = real paper, 0 = mock, [(type_name, maker) ...])
    (810001, "行测真题精选（一）", 1, 1, [(N[0], lambda i: pool("idiom", i + 3))] * 3 + [(N[1], math)] * 3 + [
        (N[4], lambda i: pool("analogy", i + 2))] * 2 + [(N[7], lambda i: pool("capital", i + 5))] * 2 + [(N[6], (G, 9))]),
    (810002, "行测模拟卷（一）", 1, 0, [(N[0], lambda i: pool("idea", i + 4))] * 3 + [(N[2], figure)] * 3 + [
        (N[3], lambda i: pool("define", i + 1))] * 2 + [(N[5], syllogism)] * 2),
    (820001, "申论真题精选（一）", 2, 1, [(S1, lambda i: pool("shenlun", i + 1))] * 3 + [
        (S2, lambda i: multi("doc", i))] * 2 + [(S3, shenlun_tf)] * 2),
    (820002, "申论模拟卷（一）", 2, 0, [(S1, lambda i: pool("shenlun", i, True))] * 3 + [
        (S2, lambda i: multi("argue", i))] * 2 + [(S3, lambda i: shenlun_tf(i + 2))] * 2),
    (830001, "公基真题精选（一）", 3, 1, [(S1, lambda i: pool("organ", i + 2))] * 4 + [
        (S2, lambda i: multi("penalty", i))] * 2 + [(S3, lambda i: tf("author", i))] * 2),
    (830002, "公基模拟卷（一）", 3, 0, [(S1, lambda i: pool("dynasty", i + 1, True))] * 4 + [
        (S2, lambda i: multi("solar", i))] * 2 + [(S3, lambda i: tf("festival", i))] * 2),
    (840001, "综合真题精选（一）", 4, 1, [(S1, lambda i: pool("unit", i + 2))] * 4 + [
        (S2, lambda i: multi("energy", i))] * 3 + [(S3, lambda i: tf("capital", i + 3))] * 3),
    (840002, "综合模拟卷（一）", 4, 0, [(S1, lambda i: pool("author", i + 1))] * 4 + [
        (S2, lambda i: multi("mammal", i))] * 3 + [(S3, lambda i: tf("unit", i + 1))] * 3),
]
BOOKS = [(1, "行政职业能力测验"), (2, "申论"), (3, "公共基础知识"), (4, "历年真题")]
DOCS = {  # doc book id (ExpandableActivity: 1->59, 2->63, 3->60, 4->61): [base docs], [high-level docs]
    59: ([("主旨概括题的解题思路", ["先找关联词和总结句，转折、因果之后往往是重点。", "选项要与文段话题一致，避免以偏概全。"]),
          ("行程问题的基本公式", ["路程=速度×时间。", "相遇问题：路程和=速度和×相遇时间；追及问题：路程差=速度差×追及时间。"])],
         [("增长率的速算技巧", ["基期量=现期量÷(1+增长率)。", "增长率较小时，可用现期量×(1-增长率)近似估算。"])]),
    63: ([("归纳概括题作答要点", ["逐段阅读材料，提炼关键词句。", "分条作答，要点全面，语言简洁。"]),
          ("提出对策题作答要点", ["对策要与材料中的问题一一对应。", "措施应具体可行，明确主体和做法。"])],
         [("文章论述题的结构", ["开头亮明总论点，中间分论点层层展开。", "结尾总结升华，呼应开头。"])]),
    60: ([("宪法：国家机构", ["全国人民代表大会是最高国家权力机关。", "国务院是最高国家权力机关的执行机关，是最高国家行政机关。"]),
          ("行政法：行政处罚的种类", ["包括警告、通报批评、罚款、没收违法所得、暂扣许可证件、行政拘留等。", "行政拘留由公安机关依法决定。"])],
         [("刑法：刑罚的种类", ["主刑：管制、拘役、有期徒刑、无期徒刑、死刑。", "附加刑：罚金、剥夺政治权利、没收财产，对外国人可以独立适用或者附加适用驱逐出境。"])]),
    61: ([("常见考点：地理常识", ["记住各省级行政区的简称和省会。", "注意区分直辖市、自治区和特别行政区。"]),
          ("常见考点：科技常识", ["牢记常见物理量的国际单位。", "关注近年来我国重大科技成就。"])],
         [("资料分析：材料题解题步骤", ["先读材料，标出时间、单位和统计口径。", "再看问题，判断考查的是比重、增长还是倍数，然后列式估算。"])]),
}


def build(db):
    db.executescript(SCHEMA)
    db.executemany("INSERT INTO book (book_id, book_name) VALUES (?, ?)", BOOKS)
    quesid = [100000]

    def add(table, book, chap, father, type_name, q, linkid=-1, material=None):
        quesid[0] += 1
        typ, content, answer, parse = q
        db.execute("INSERT INTO %s (book_id, chapter_id, father_id, type, type_name, tablename, content, answer, parse,"
                   " top_content, linkid, quesid) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)" % table,
                   (book, chap, father, typ, type_name, table, enc(content), answer, enc(parse),
                    enc(material) if material else None, quesid[0] if material else linkid, quesid[0]))
        return quesid[0]

    def fill(table, book, chap, father, makers):
        for i, (type_name, maker) in enumerate(makers):
            if isinstance(maker, tuple):  # a linked group: five rows, the head links to itself
                material, qs = data_group(maker[1])
                head = add(table, book, chap, father, type_name, qs[0], material=material)
                for q in qs[1:]:
                    add(table, book, chap, father, type_name, q, linkid=head)
            else:
                add(table, book, chap, father, type_name, maker(i))

    for order, (cid, title, father) in enumerate(CHAPTERS):
        db.execute("INSERT INTO chapter (_id, chapter_id, chapter_title, father_id, order_id) VALUES (?,?,?,?,?)",
                   (cid, cid, title, father, order))
    for order, (cid, title, father, book, type_name, makers) in enumerate(LEAVES):
        db.execute("INSERT INTO chapter (_id, chapter_id, chapter_title, father_id, order_id) VALUES (?,?,?,?,?)",
                   (cid, cid, title, father, order))
        fill("question", book, cid, father, [(type_name, m) for m in makers])
    for _ in range(3):  # leaves, then their parents, then the top level
        db.execute("UPDATE chapter SET question_count = (SELECT count(*) FROM question q WHERE q.chapter_id = chapter.chapter_id)"
                   " + (SELECT ifnull(sum(c.question_count), 0) FROM chapter c WHERE c.father_id = chapter.chapter_id)")
    for order, (pid, title, book, typ, makers) in enumerate(PAPERS):
        table = "question_zhen" if typ == 1 else "question_moni"
        fill(table, book, pid, book, makers)
        count = db.execute("SELECT count(*) FROM %s WHERE chapter_id = ?" % table, (pid,)).fetchone()[0]
        db.execute("INSERT INTO chapter_zhen (_id, chapter_id, chapter_title, father_id, type, order_id, question_count)"
                   " VALUES (?,?,?,?,?,?,?)", (pid, pid, title, book, typ, order, count))
    files = {}
    for book, groups in DOCS.items():
        for parent, docs in enumerate(groups):
            for child, (title, paras) in enumerate(docs):
                name = "docs/%d/%d_%d.htm" % (book, parent, child)
                files[name] = ("<html><head><meta charset=\"utf-8\"><title>%s</title></head><body><h3>%s</h3>%s"
                               "</body></html>" % (title, title, "".join("<p>%s</p>" % p for p in paras))).encode()
                db.execute("INSERT INTO doc (book_id, parent_position, child_position, title, path) VALUES (?,?,?,?,?)",
                           (book, parent, child, title, enc(DOC_ROOT + name)))
    return files


def main():
    with tempfile.TemporaryDirectory() as tmp:
        path = os.path.join(tmp, "gwy.mp3")
        db = sqlite3.connect(path)
        files = build(db)
        db.commit()
        db.execute("VACUUM")
        db.close()
        with open(path, "rb") as f:
            files = dict([("gwy.mp3", f.read())] + sorted(files.items()))
    with zipfile.ZipFile(OUT, "w") as z:
        for name, data in files.items():
            info = zipfile.ZipInfo(name, (1980, 1, 1, 0, 0, 0))
            info.compress_type = zipfile.ZIP_DEFLATED
            info.create_system = 3
            info.external_attr = 0o644 << 16
            z.writestr(info, data)
    print("wrote %s (%d bytes)" % (os.path.normpath(OUT), os.path.getsize(OUT)))


if __name__ == "__main__":
    main()
