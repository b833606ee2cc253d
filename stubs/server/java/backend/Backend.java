/*
 * Stand-in replacement of the app's backend server, for runs and tests.
 *
 * The real server is not available, so this small working server answers the app's
 * NetworkService calls from data kept in memory: it is seeded at start from the class-path
 * resource /backend/data.json, every endpoint computes its answer from the request and the
 * stored data, and writes change the stored data (no canned answers). Any Token is accepted.
 *
 * It serves the school list under /jiekou/json/diaoyongxuexiao.ashx (point the app's
 * school-list base at url() + "/jiekou/json/") and the API at the host root; the school
 * list names url() as every school's URL. Paths are matched without regard to case, with
 * or without a leading slash, and runs of slashes ("//") count as one.
 *
 * Use: Backend b = Backend.start(0); ... b.url() ...; b.stop();
 * or from the command line: java -cp <classes>:<resources>:gson.jar backend.Backend <port>
 *
 * Adding an endpoint: write a static method  JsonElement name(Store s, Request r)  in the
 * area class (LoginApi, ActivityApi, MessageApi, or a new one) and add one route(...) line
 * in registerEndpoints() below.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    /** An endpoint: computes the answer (JSON, or a {@link Reply}) from the request and the store. */
    public interface Endpoint {
        Object handle(Store store, Request request);
    }

    /** A non-JSON answer (e.g. a stored file). */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Store store = Store.loadSeed();
    private HttpServer server;
    private ExecutorService pool;

    private Backend() {
        registerEndpoints();
    }

    /** One line per endpoint; the E-number is the row of shared/gaps/jobs.md's endpoints table. */
    private void registerEndpoints() {
        route("jiekou/json/diaoyongxuexiao.ashx", LoginApi::schoolList);      // E1
        route("ApiLogin/Index", LoginApi::login);                             // E2
        route("ApiLogin/ModuleList", LoginApi::moduleList);                   // E6
        route("ApiLogin/TopModuleList", LoginApi::topModuleList);             // E7
        route("ApiActivity/GetActivityList", ActivityApi::activityList);      // E9
        route("ApiLogin/GetAnswer", LoginApi::getAnswer);                     // E128
        route("ApiLogin/ChangePWDByForget", LoginApi::changePwdByForget);     // E129
        route("ApiLogin/ChangePWD", LoginApi::changePwd);                     // E130
        route("ApiSystem/GetMessageSender", MessageApi::msgChatList);         // E143
        route("ApiSystem/GetMyMessage", MessageApi::oneChatList);             // E144
        route("ApiSystem/SendMessage", MessageApi::chatToOne);                // E145
        route("ApiSystem/GetMyLinkMan", MessageApi::getMyLinkMan);            // E146
        route("ApiInternshipApplyEnterpriseInfo/UploadFile", FileApi::upload); // E3
        route("ApiLogin/UploadFile", FileApi::upload);                        // E5
        route("ApiActivityTaskInfo/UploadFile", FileApi::upload);             // E69
        route("ApiCheckWork/UploadFile", FileApi::upload);                    // E80
        route("ApiProjectFinalization/UploadFile", FileApi::upload);          // E120
        route("ApiLogin/ModifyAdminInfo", PersonApi::modifyAdminInfo);        // E4
        route("ApiCheckWork/IsCheck", CheckWorkApi::isCheck);                   // E49
        route("ApiCheckWork/GetCheckListByStudentID", CheckWorkApi::checkListByStudent); // E76
        route("ApiCheckWork/GetMyStudentCheckList", CheckWorkApi::myStudentCheckList); // E77
        route("ApiCheckWork/CheckIn", CheckWorkApi::checkIn);                   // E78
        route("ApiCheckWork/CheckOut", CheckWorkApi::checkOut);                 // E79
        route("ApiCheckWork/GetByID", CheckWorkApi::byId);                      // E87
        route("ApiCheckWork/ConfirmCheckIn", (s, r) -> CheckWorkApi.confirm(s, r, "CheckIn"));   // E88
        route("ApiCheckWork/ConfirmCheckOut", (s, r) -> CheckWorkApi.confirm(s, r, "CheckOut")); // E88
        route("ApiActivityWeekly/GetWeeklyConfig", WeeklyApi::config);        // E36
        route("ApiActivityWeekly/GetMyWeeklyList", WeeklyApi::myList);        // E37
        route("ApiActivityWeekly/Submit", WeeklyApi::submit);                 // E38
        route("ApiActivityWeekly/Modify", WeeklyApi::modify);                 // E39
        route("ApiActivityWeekly/GetByID", WeeklyApi::detail);                // E40
        route("ApiActivityWeekly/Delete", WeeklyApi::delete);                 // E41
        route("ApiActivityWeekly/Check", WeeklyApi::check);                   // E42
        route("ApiActivityWeekly/MyCheckWeeklyList", WeeklyApi::checkedList); // E43
        route("ApiActivityWeekly/MyStudentWeeklyList", WeeklyApi::studentList); // E44
        route("ApiCheckWork/ApplyLeave", LeaveApi::applyLeave);               // E81
        route("ApiSystem/GetLeaveType", LeaveApi::leaveTypes);                // E82
        route("ApiCheckWork/MyLeaveApply", LeaveApi::myLeaves);               // E83
        route("ApiCheckWork/MyStudentLeaveApply", LeaveApi::studentLeaves);   // E84
        route("ApiCheckWork/MyOverCheckLeaveApply", LeaveApi::checkedLeaves); // E85
        route("ApiCheckWork/ConfirmLeaveApply", LeaveApi::confirm);           // E86
        route("ApiInternshipApplyEnterpriseInfo/GetMyApplyList", StationApi::myApplyList);   // E8
        route("ApiInternshipApplyEnterpriseInfo/GetByID", StationApi::detail);               // E10
        route("ApiEnterpriseInfo/CheckEnterprise", StationApi::checkEnterprise);             // E11
        route("ApiEnterpriseInfo/CheckPosition", StationApi::checkPosition);                 // E12
        route("ApiEnterpriseInfo/GetEnterpriseList", StationApi::enterpriseList);            // E13
        route("ApiEnterpriseInfo/GetEnterpriseInfo", StationApi::enterpriseInfo);            // E14
        route("ApiEnterpriseInfo/GetPositionList", StationApi::positionList);                // E15
        route("ApiEnterpriseInfo/GetPositionInfo", StationApi::positionInfo);                // E16
        route("ApiEnterpriseInfo/GetLinkManInfo", StationApi::linkManInfo);                  // E17
        route("ApiEnterpriseInfo/GetLinkManList", StationApi::linkManList);                  // E18
        route("ApiInternshipApplyEnterpriseInfo/Delete", StationApi::delete);                // E19
        route("ApiInternshipApplyEnterpriseInfo/Apply", StationApi::apply);                  // E20
        route("ApiInternshipApplyEnterpriseInfo/Modify", StationApi::modify);                // E21
        route("ApiInternshipApplyEnterpriseInfo/GetMyCheckList", StationApi::myCheckList);   // E22
        route("ApiInternshipApplyEnterpriseInfo/MyStudentApplyList", StationApi::myStudentApplyList); // E23
        route("ApiInternshipApplyEnterpriseInfo/Check", StationApi::check);                  // E24
        route("ApiInternshipApplyEnterpriseInfo/NoCheck", StationApi::noCheck);              // E25
        route("ApiInternshipApplyEnterpriseInfo/AttendanceStatisticsList", StatisticsApi::attendance); // E26
        route("ApiInternshipApplyEnterpriseInfo/StudentDocumentStatisticsList", StatisticsApi::documents); // E27
        route("ApiInternshipApplyEnterpriseInfo/UnitStatisticsList", StatisticsApi::units); // E28
        route("ApiProjectFinalization/GetResultsStatisticsList", StatisticsApi::scores); // E131
        route("ApiSystem/GetSubjectTree", StatisticsApi::subjectTree);        // E132
        route("ApiProjectFinalization/GetStatisticsList", StatisticsApi::inspections); // E135
        route("ApiActivity/GetMyTeacher", TutorApi::myTeacher);               // E29
        route("ApiActivity/GetMyStudent", TutorApi::myStudent);               // E30
        route("ApiActivity/CheckStudent", TutorApi::checkStudent);            // E31
        route("ApiActivity/GetMyApplyList", TutorApi::myApplyList);           // E32
        route("ApiActivity/GetMyCheckList", TutorApi::myCheckList);           // E33
        route("ApiActivity/StudentApplyTeacher", TutorApi::applyTeacher);     // E34
        route("ApiActivity/GetTeacherListByActivityID", TutorApi::teacherList); // E35
        route("ApiActivityTaskInfo/GetMyPrincipalTaskList", TaskApi::myPrincipalTaskList); // E68
        route("ApiActivityTaskInfo/Submit", TaskApi::submit);                 // E70
        route("ApiActivityTaskInfo/GetByID", TaskApi::byId);                  // E71
        route("ApiActivityTaskInfo/GetReporterTaskList", TaskApi::reporterTaskList); // E72
        route("ApiActivityTaskInfo/GetRecordListByDetailID", TaskApi::recordList); // E73
        route("ApiActivityTaskInfo/GetMyOverCheckList", TaskApi::myOverCheckList); // E74
        route("ApiActivityTaskInfo/Check", TaskApi::check);                   // E75
        route("ApiProject/IsAllowAdd", ProjectApi::isAllowAdd);                // E95
        route("ApiProject/ProjectApplyCheck", ProjectApi::check);              // E96
        route("ApiProject/Create", ProjectApi::create);                        // E97
        route("ApiProject/GetProjectApplyInfoList", ProjectApi::list);         // E98
        route("ApiProject/GetMyProjectApplyCheckList", ProjectApi::checkList); // E99
        route("ApiProject/GetMyOverCheckList", ProjectApi::overCheckList);     // E100
        route("ApiProject/GetChoiceProjectList", ProjectApi::choiceList);      // E102
        route("ApiProjectDocument/IsAllowAdd", ProjectDocumentApi::isAllowAdd); // E103
        route("ApiProjectDocument/GetMyProjectDoumentList", ProjectDocumentApi::myReports); // E104
        route("ApiProjectTaskBook/GetProjectTaskBookConfig", ProjectDocumentApi::taskBookConfig); // E105
        route("ApiProjectTaskBook/GetMyTaskBookList", ProjectDocumentApi::myTaskBooks); // E106
        route("ApiProjectTaskBook/GetMyStudentTaskBookList", ProjectDocumentApi::studentTaskBooks); // E107
        route("ApiProjectDocument/GetProjectDocumentsConfig", ProjectDocumentApi::reportConfig); // E108
        route("ApiProjectDocument/GetProjectDocumentsByID", ProjectDocumentApi::reportById); // E109
        route("ApiProjectDocument/GetProjectDocumentsNowCheckStep", ProjectDocumentApi::nowStep); // E110
        route("ApiProjectDocument/GetMyCheckList", ProjectDocumentApi::checkList); // E111
        route("ApiProjectDocument/GetMyOverCheckList", ProjectDocumentApi::overCheckList); // E112
        route("ApiProjectDocument/ProjectDocumentsCheck", ProjectDocumentApi::check); // E113
        route("ApiProjectDocument/Create", ProjectDocumentApi::createReport);  // E114
        route("ApiProjectDocument/Modify", ProjectDocumentApi::modifyReport);  // E115
        route("ApiProjectTaskBook/GetProjectTaskBookByID", ProjectDocumentApi::taskBookById); // E116
        route("ApiProjectTaskBook/Create", ProjectDocumentApi::createTaskBook); // E117
        route("ApiProjectTaskBook/Modify", ProjectDocumentApi::modifyTaskBook); // E118
        route("ApiProject/DeleteProjectApplyInfo", ProjectApi::delete);        // E124
        route("ApiProject/GetProjectApplyInfoByID", ProjectApi::byId);         // E125
        route("ApiProject/GetProjectApplyInfoNowCheckStep", ProjectApi::nowStep); // E126
        route("ApiInternshipInspectionTeamInfo/Submit", PatrolApi::submit); // E45
        route("ApiInternshipInspectionTeamInfo/GetRecordConfig", PatrolApi::recordConfig); // E46
        route("ApiInternshipInspectionTeamInfo/GetEnterpriseList", PatrolApi::enterpriseList); // E47
        route("ApiInternshipInspectionTeamInfo/GetTeacherList", PatrolApi::teacherList); // E48
        route("ApiInternshipInspectionTeamInfo/GetInternshipInspectionTeamRecordList", PatrolApi::recordList); // E50
        route("ApiInternshipInspectionTeamInfo/GetInspectionSubsidyList", PatrolApi::subsidyList); // E55
        route("ApiInternshipInspectionTeamInfo/GetByID", PatrolApi::recordDetail); // E56
        route("ApiInternshipInspectionTeamInfo/Modify", PatrolApi::modify); // E57
        route("ApiInternshipInspectionTeamInfo/GetMyEnterpriseList", PatrolApi::myEnterpriseList); // E58
        route("ApiInternshipInspectionTeamInfo/Delete", PatrolApi::delete); // E59
        route("ApiInternshipInspectionTeamInfo/GetStudentByEnterpriseID", PatrolApi::studentByEnterprise); // E60
        route("ApiInternshipInspectionTeamInfo/GetMyTeamInfoList", PatrolApi::myTeamInfoList); // E61
        route("ApiInternshipInspectionTeamInfo/GetNoCheckTeamRecordList", PatrolApi::noCheckList); // E62
        route("ApiInternshipInspectionTeamInfo/GetOverCheckTeamRecordList", PatrolApi::overCheckList); // E63
        route("ApiInternshipInspectionTeamInfo/BatchCheck", PatrolApi::batchCheck); // E64
        route("ApiInternshipInspectionTeamInfo/GetTeacherReportprice", PatrolApi::teacherReportPrice); // E65
        route("ApiInternshipInspectionTeamInfo/GetTeacherRecordReportList", PatrolApi::teacherReportList); // E66
        route("ApiInternshipInspectionTeamInfo/GetTeacherRecordReportDetail", PatrolApi::teacherReportDetail); // E67
        route("ApiCheckWork/Sos", SosApi::send);                         // E89
        route("ApiCheckWork/GetSOSList", SosApi::list);                  // E90
        route("ApiCheckWork/HandleSos", SosApi::handle);                 // E91
        route("ApiCheckWork/GetSOSByID", SosApi::detail);                // E92
        route("ApiCheckWork/GetSosMap", SosApi::map);                    // E93
        route("ApiCheckWork/GetContactsByAdminID", SosApi::contacts);    // E94
        route("ApiSystem/GetCollegaTree", PatrolApi::collegaTree);       // E133
        route("ApiInternshipInspectionTeamInfo/GetMyDefenceTeam", ReviewApi::myDefenceTeam); // E51
        route("ApiInternshipInspectionTeamInfo/GetMyReviewList", ReviewApi::myReviewList); // E52
        route("ApiInternshipInspectionTeamInfo/GetReviewConfig", ReviewApi::reviewConfig); // E53
        route("ApiInternshipInspectionTeamInfo/GetReviewInfo", ReviewApi::reviewInfo);   // E54
        route("ApiInternshipInspectionTeamInfo/ReviewEvaluate", ReviewApi::evaluate);    // E101
        route("ApiProjectFinalization/Create", FinalizationApi::create);                 // E119
        route("ApiProjectFinalization/Score", FinalizationApi::score);                   // E121
        route("ApiProjectFinalization/GetProjectFinalizationNowCheckStep", FinalizationApi::nowStep); // E122
        route("ApiProjectFinalization/GetMyStudentApplyList", FinalizationApi::toScore); // E123
        route("ApiProjectFinalization/GetProjectFinalizationList", FinalizationApi::myList); // E127
        route("ApiProjectFinalization/GetProjectDocumentsByID", FinalizationApi::byId);  // E134
        route("ApiProjectFinalization/GetMyProjectFinalizationCheckList", FinalizationApi::toCheck); // E136
        route("ApiProjectFinalization/GetMyOverProjectFinalizationCheckList", FinalizationApi::checked); // E137
        route("ApiProjectFinalization/ProjectFinalizationCheck", FinalizationApi::check); // E138
        route("ApiProjectFinalization/IsAllowAdd", FinalizationApi::isAllowAdd);         // E139
        route("ApiProjectFinalization/CheckRepeatResult", FinalizationApi::checkRepeatResult); // E140
        route("ApiProjectFinalization/CheckRepeatDownload", FinalizationApi::checkRepeatDownload); // E141
        route("ApiProjectFinalization/CheckRepeat", FinalizationApi::checkRepeat);       // E142
    }

    private void route(String path, Endpoint endpoint) {
        if (routes.put(key(path), endpoint) != null) throw new IllegalStateException("route twice: " + path);
    }

    private static String key(String path) {
        return normalise(path).toLowerCase(Locale.ROOT);
    }

    /** "//ApiLogin//Index/" → "ApiLogin/Index". */
    static String normalise(String path) {
        String p = path.replaceAll("/{2,}", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    // ---- life cycle -----------------------------------------------------------------------

    /** Starts a server with freshly seeded data on 127.0.0.1:port (0 = any free port). */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        b.server.setExecutor(b.pool);
        b.server.createContext("/", b::serve);
        b.server.start();
        b.store.url = b.url();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>", no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The live data (lock it while reading it from another thread). */
    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(Integer.parseInt(args[0]));
        System.out.println(b.url());
        Thread.currentThread().join();
    }

    // ---- request handling -----------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            // The raw request target: getPath() would read "//Host/x" as an authority.
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            String rawPath = q < 0 ? target : target.substring(0, q);
            String rawQuery = q < 0 ? null : target.substring(q + 1);
            int hash = rawQuery == null ? -1 : rawQuery.indexOf('#');
            if (hash >= 0) rawQuery = rawQuery.substring(0, hash);
            Request req = new Request(ex.getRequestMethod(), normalise(rawPath), rawQuery,
                    ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));

            Endpoint endpoint = routes.get(req.path().toLowerCase(Locale.ROOT));
            if (endpoint == null) {
                Reply file;
                synchronized (store) {
                    file = FileApi.serve(store, req.path());
                }
                if (file != null) {
                    send(ex, file.status, file.contentType, file.body);
                    return;
                }
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: /" + req.path()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            int status = 200;
            Object answer;
            byte[] json = null;
            synchronized (store) {
                try {
                    answer = endpoint.handle(store, req);
                } catch (Request.BadRequest e) {
                    status = 400;
                    answer = Store.envelope(1, e.getMessage(), new JsonObject());
                }
                if (!(answer instanceof Reply)) json = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            }
            if (answer instanceof Reply) {
                Reply r = (Reply) answer;
                send(ex, r.status, r.contentType, r.body);
            } else {
                send(ex, status, "application/json; charset=utf-8", json);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
