/*
 * Stand-in backend: the exams (stubs/data/exams.json). "examPapers" hold the questions by type with
 * their options, score, right answers (option letters, ";") and analysis; "exams" name a paper, the
 * duration in minutes and when the exam opens and closes ("opensInMinutes"/"closesInMinutes" from
 * the server time when first read); "examRecords" are each mover's exam, keyed by its
 * logicCode: state 1 not started, 10 started, 15 handed in, with the answers by question code.
 * A started exam ends at its start plus the duration (or when the exam closes); past that end the
 * stand-in hands in the last autosaved answers itself, and a mover who never started an exam that
 * has closed is absent. Scores come from the right answers, ranks from the handed-in scores of the
 * same exam. The papers' question and option codes are sent prefixed with the exam code.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExamRoutes {

    private static final String PATH = "innerCleanApi/zrs/examine/";

    static void register(StandInServer s) {
        s.api(PATH + "summary", params -> {
            JSONObject latest = null;
            for (JSONObject record : records(s, params.getString("employeeCode"))) {
                if (mode(s, record) == 15 && record.getIntValue("state") == 15
                        && (latest == null || time(s, record, "submitted") > time(s, latest, "submitted"))) {
                    latest = record;
                }
            }
            return latest == null ? new JSONObject() : summary(s, latest);
        });
        s.api(PATH + "recentExamList", params -> list(s, params.getString("employeeCode"), 0, 1, 5));
        s.api(PATH + "carryExamList", params -> list(s, params, 5));
        s.api(PATH + "waitForStartExamList", params -> list(s, params, 1));
        s.api(PATH + "waitForSubmitExamList", params -> list(s, params, 10));
        s.api(PATH + "completedExamList", params -> list(s, params, 15));
        s.api(PATH + "startExam", params -> {
            JSONObject record = record(s, params);
            int mode = mode(s, record);
            if (mode != 5) {
                throw new StandInServer.Fail("1201", mode == 1 ? "考试尚未开始" : mode == 10 ? "考试已开始，请从待提交进入" : "考试已结束");
            }
            record.put("state", 10);
            record.put("startedAt", UserRoutes.now(s));
            record.put("answers", new JSONObject());
            return paper(s, record, false);
        });
        s.api(PATH + "gonoExam", params -> {
            JSONObject record = record(s, params);
            if (mode(s, record) != 10) {
                throw new StandInServer.Fail("1202", "考试已结束");
            }
            return paper(s, record, false);
        });
        s.api(PATH + "handInExam", params -> {
            JSONObject record = record(s, params);
            if (mode(s, record) != 10) {
                throw new StandInServer.Fail("1203", record.getIntValue("state") == 15 ? "考试已结束，试卷已自动提交" : "考试未开始");
            }
            JSONObject answers = new JSONObject(true);
            JSONArray questions = params.getJSONArray("questions");
            for (int i = 0; questions != null && i < questions.size(); i++) {
                JSONObject question = questions.getJSONObject(i);
                String prefix = question.getString("logicCode") + "-";
                List<String> letters = new ArrayList<>();
                for (String code : question.getString("examAnswer").split(";")) {
                    letters.add(code.startsWith(prefix) ? code.substring(prefix.length()) : code);
                }
                answers.put(question.getString("questionCode"), String.join(";", letters));
            }
            record.put("answers", answers);
            if (params.getIntValue("employeeExamState") == 15) {
                record.put("state", 15);
                record.put("submittedAt", UserRoutes.now(s));
                return "交卷成功";
            }
            return "已保存";
        });
        s.api(PATH + "examDetailBaseSummary", params -> summary(s, finished(s, params)));
        s.api(PATH + "examDetail", params -> paper(s, finished(s, params), true));
    }

    /**
     * A time of an exam or record in ms: "nameAt", or fixed from "nameInMinutes", counted from the
     * server time when the exams were first read ("examsReadAt").
     */
    static long time(StandInServer s, JSONObject item, String name) {
        if (!item.containsKey(name + "At")) {
            if (!s.db.containsKey("examsReadAt")) {
                s.db.put("examsReadAt", UserRoutes.now(s));
            }
            item.put(name + "At", s.db.getLongValue("examsReadAt") + Math.round(item.getDoubleValue(name + "InMinutes") * 60000));
        }
        return item.getLongValue(name + "At");
    }

    static JSONObject exam(StandInServer s, JSONObject record) {
        JSONArray exams = s.db.getJSONArray("exams");
        for (int i = 0; i < exams.size(); i++) {
            if (exams.getJSONObject(i).getString("examCode").equals(record.getString("examCode"))) {
                return exams.getJSONObject(i);
            }
        }
        throw new StandInServer.Fail("1204", "考试不存在");
    }

    static long deadline(StandInServer s, JSONObject record) {
        JSONObject exam = exam(s, record);
        return Math.min(time(s, record, "started") + exam.getLongValue("examDuration") * 60000, time(s, exam, "closes"));
    }

    /**
     * The record's list state: 1 waiting for the exam to open, 5 open and not started, 10 started,
     * 15 finished (handed in, or absent). Hands in a started exam whose time is up.
     */
    static int mode(StandInServer s, JSONObject record) {
        long now = UserRoutes.now(s);
        if (record.getIntValue("state") == 10 && now >= deadline(s, record)) {
            record.put("state", 15);
            record.put("submittedAt", deadline(s, record));
        }
        if (record.getIntValue("state") != 1) {
            return record.getIntValue("state");
        }
        JSONObject exam = exam(s, record);
        return now < time(s, exam, "opens") ? 1 : now < time(s, exam, "closes") ? 5 : 15;
    }

    static List<JSONObject> records(StandInServer s, String employeeCode) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray records = s.db.getJSONArray("examRecords");
        for (int i = 0; i < records.size(); i++) {
            if (records.getJSONObject(i).getString("employeeCode").equals(employeeCode)) {
                list.add(records.getJSONObject(i));
            }
        }
        list.sort(Comparator.comparingLong(r -> -time(s, exam(s, r), "opens")));
        return list;
    }

    /** The record the request names (logicCode), of the mover it names when it names one. */
    static JSONObject record(StandInServer s, JSONObject params) {
        String logicCode = StandInServer.need(params, "logicCode", "缺少考试编号");
        JSONArray records = s.db.getJSONArray("examRecords");
        for (int i = 0; i < records.size(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (record.getString("logicCode").equals(logicCode)
                    && (params.getString("employeeCode") == null || record.getString("employeeCode").equals(params.getString("employeeCode")))) {
                return record;
            }
        }
        throw new StandInServer.Fail("1204", "考试不存在");
    }

    static JSONObject finished(StandInServer s, JSONObject params) {
        JSONObject record = record(s, params);
        if (mode(s, record) != 15) {
            throw new StandInServer.Fail("1205", "考试尚未结束");
        }
        return record;
    }

    static JSONArray list(StandInServer s, JSONObject params, int mode) {
        int pageSize = params.getIntValue("pageSize") > 0 ? params.getIntValue("pageSize") : 10;
        return list(s, params.getString("employeeCode"), mode, Math.max(params.getIntValue("page"), 1), pageSize);
    }

    /** One page of the mover's records in the given list state (0: all), latest exams first. */
    static JSONArray list(StandInServer s, String employeeCode, int mode, int page, int pageSize) {
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject record : records(s, employeeCode)) {
            if (mode == 0 || mode(s, record) == mode) {
                matching.add(record);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(page * pageSize, matching.size()); i++) {
            list.add(stateModel(s, matching.get(i)));
        }
        return list;
    }

    static JSONObject stateModel(StandInServer s, JSONObject record) {
        JSONObject exam = exam(s, record);
        int mode = mode(s, record);
        boolean absent = mode == 15 && record.getIntValue("state") == 1;
        JSONObject model = base(s, record);
        model.put("examStateName", absent ? "缺考" : mode == 1 ? "待开始" : mode == 5 ? "进行中" : mode == 10 ? "待提交" : "已完成");
        model.put("examMode", mode);
        String text;
        if (mode == 1) {
            text = format(time(s, exam, "opens"), "yyyy-MM-dd HH:mm");
        } else if (mode == 5) {
            text = format(time(s, exam, "closes"), "yyyy-MM-dd HH:mm");
        } else if (mode == 10) {
            text = "剩余" + (deadline(s, record) - UserRoutes.now(s) + 59999) / 60000 + "分钟";
        } else {
            text = absent ? "缺考" : "得分 " + score(s, record) + "/" + total(s, exam);
        }
        model.put("examText", text);
        return model;
    }

    /** The fields shared by the list rows and the paper. */
    static JSONObject base(StandInServer s, JSONObject record) {
        JSONObject exam = exam(s, record);
        long now = UserRoutes.now(s);
        JSONObject model = new JSONObject(true);
        model.put("logicCode", record.getString("logicCode"));
        model.put("employeeCode", record.getString("employeeCode"));
        JSONObject user = UserRoutes.findUser(s, "uid", record.getString("employeeCode"));
        model.put("employeeName", user == null ? "" : user.getString("name"));
        model.put("examCode", exam.getString("examCode"));
        model.put("examName", exam.getString("examName"));
        model.put("examState", now < time(s, exam, "opens") ? 1 : now < time(s, exam, "closes") ? 5 : 15);
        model.put("employeeExamState", record.getIntValue("state"));
        model.put("examDuration", exam.getIntValue("examDuration"));
        return model;
    }

    /** The paper of a record; with the right answers, the mover's answers and the scores when finished. */
    static JSONObject paper(StandInServer s, JSONObject record, boolean finished) {
        JSONObject exam = exam(s, record);
        String code = exam.getString("examCode");
        JSONObject model = base(s, record);
        boolean started = record.containsKey("startedAt") || record.containsKey("startedInMinutes");
        model.put("startTime", format(started ? time(s, record, "started") : time(s, exam, "opens"), "yyyy-MM-dd HH:mm:ss"));
        model.put("deadLine", format(started ? deadline(s, record) : time(s, exam, "closes"), "yyyy-MM-dd HH:mm:ss"));
        model.put("sysTime", format(UserRoutes.now(s), "yyyy-MM-dd HH:mm:ss"));
        model.put("surfaceScore", total(s, exam));
        for (String key : new String[]{"showPaperType", "showScore", "answerWay"}) {
            model.put(key, exam.getIntValue(key));
        }
        JSONObject answers = record.getJSONObject("answers");
        JSONArray types = new JSONArray();
        int number = 0;
        JSONArray paperTypes = s.table("examPapers").getJSONObject(exam.getString("paper")).getJSONArray("types");
        for (int t = 0; t < paperTypes.size(); t++) {
            JSONObject paperType = paperTypes.getJSONObject(t);
            JSONObject type = new JSONObject(true);
            type.put("logicCode", code + "-" + paperType.getString("code"));
            type.put("paperTypeName", paperType.getString("paperTypeName"));
            type.put("sortIndex", t + 1);
            type.put("paperTypeNote", paperType.getString("paperTypeNote"));
            JSONArray questions = new JSONArray();
            for (Object o : paperType.getJSONArray("questions")) {
                JSONObject paperQuestion = (JSONObject) o;
                String logicCode = code + "-" + paperQuestion.getString("code");
                JSONObject question = new JSONObject(true);
                question.put("logicCode", logicCode);
                question.put("questionType", paperQuestion.getIntValue("questionType"));
                question.put("questionCode", paperQuestion.getString("code"));
                question.put("questionContent", paperQuestion.getString("content"));
                question.put("questionUrls", "");
                question.put("questionScore", paperQuestion.getString("score"));
                question.put("sortIndex", ++number);
                JSONArray options = new JSONArray();
                JSONArray paperOptions = paperQuestion.getJSONArray("options");
                for (int i = 0; i < paperOptions.size(); i++) {
                    JSONObject option = new JSONObject(true);
                    option.put("logicCode", logicCode + "-" + paperOptions.getJSONArray(i).getString(0));
                    option.put("questionCode", logicCode);
                    option.put("questionOption", paperOptions.getJSONArray(i).getString(0) + ". " + paperOptions.getJSONArray(i).getString(1));
                    option.put("questionUrl", "");
                    option.put("sortIndex", i + 1);
                    options.add(option);
                }
                question.put("options", options);
                if (finished) {
                    String given = answers == null ? null : answers.getString(paperQuestion.getString("code"));
                    boolean right = isRight(paperQuestion, given);
                    question.put("questionAnswer", codes(logicCode, paperQuestion.getString("answer")));
                    question.put("examAnswer", given == null ? null : codes(logicCode, given));
                    question.put("questionResolve", paperQuestion.getString("resolve"));
                    question.put("examScore", right ? paperQuestion.getIntValue("score") : 0);
                    question.put("isCorrect", right ? 1 : 0);
                }
                questions.add(question);
            }
            type.put("questions", questions);
            types.add(type);
        }
        model.put("paperNumber", number);
        model.put("types", types);
        return model;
    }

    /** The summary of a finished record: score, grade, rank among the exam's hand-ins. */
    static JSONObject summary(StandInServer s, JSONObject record) {
        JSONObject exam = exam(s, record);
        boolean absent = record.getIntValue("state") == 1;
        JSONObject info = new JSONObject(true);
        info.put("employeeCode", record.getString("employeeCode"));
        JSONObject user = UserRoutes.findUser(s, "uid", record.getString("employeeCode"));
        info.put("employeeName", user == null ? "" : user.getString("name"));
        info.put("examCode", exam.getString("examCode"));
        int total = total(s, exam);
        int score = absent ? 0 : score(s, record);
        int rank = 1;
        int examNumber = 0;
        JSONArray records = s.db.getJSONArray("examRecords");
        for (int i = 0; i < records.size(); i++) {
            JSONObject other = records.getJSONObject(i);
            if (other.getString("examCode").equals(exam.getString("examCode"))) {
                examNumber++;
                if (mode(s, other) == 15 && other.getIntValue("state") == 15 && score(s, other) > score) {
                    rank++;
                }
            }
        }
        int grade = score * 100 >= total * 90 ? 15 : score * 100 >= total * 75 ? 10 : score * 100 >= total * 60 ? 5 : 1;
        info.put("examGrade", absent ? 0 : grade);
        info.put("gradeNote", absent ? "缺考" : grade == 15 ? "优秀" : grade == 10 ? "良好" : grade == 5 ? "及格" : "不及格");
        info.put("gradeUrl", "");
        info.put("surfaceScore", total);
        info.put("examScores", score);
        info.put("employeeExamDuration", absent ? 0
                : (time(s, record, "submitted") - time(s, record, "started") + 59999) / 60000);
        info.put("examNumber", examNumber);
        info.put("rank", absent ? 0 : rank);
        info.put("state", absent ? 1 : 5);
        return info;
    }

    static List<JSONObject> questions(StandInServer s, JSONObject exam) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray types = s.table("examPapers").getJSONObject(exam.getString("paper")).getJSONArray("types");
        for (int t = 0; t < types.size(); t++) {
            for (Object o : types.getJSONObject(t).getJSONArray("questions")) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    static int total(StandInServer s, JSONObject exam) {
        int total = 0;
        for (JSONObject question : questions(s, exam)) {
            total += question.getIntValue("score");
        }
        return total;
    }

    static int score(StandInServer s, JSONObject record) {
        JSONObject answers = record.getJSONObject("answers");
        int score = 0;
        for (JSONObject question : questions(s, exam(s, record))) {
            if (answers != null && isRight(question, answers.getString(question.getString("code")))) {
                score += question.getIntValue("score");
            }
        }
        return score;
    }

    static boolean isRight(JSONObject question, String given) {
        return given != null && letters(given).equals(letters(question.getString("answer")));
    }

    static Set<String> letters(String answer) {
        return new HashSet<>(Arrays.asList(answer.split(";")));
    }

    /** Option letters "A;C" as the option codes the app holds. */
    static String codes(String questionLogicCode, String answer) {
        List<String> codes = new ArrayList<>();
        for (String letter : answer.split(";")) {
            codes.add(questionLogicCode + "-" + letter);
        }
        return String.join(";", codes);
    }

    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(time);
    }
}
