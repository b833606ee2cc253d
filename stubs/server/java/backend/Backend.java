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
        route("jiekou/json/diaoyongxuexiao.ashx", LoginApi::schoolList);
        route("ApiLogin/Index", LoginApi::login);
        route("ApiLogin/ModuleList", LoginApi::moduleList);
        route("ApiLogin/TopModuleList", LoginApi::topModuleList);
        route("ApiActivity/GetActivityList", ActivityApi::activityList);
        route("ApiLogin/GetAnswer", LoginApi::getAnswer);
        route("ApiLogin/ChangePWDByForget", LoginApi::changePwdByForget);
        route("ApiLogin/ChangePWD", LoginApi::changePwd);
        route("ApiSystem/GetMessageSender", MessageApi::msgChatList);
        route("ApiSystem/GetMyMessage", MessageApi::oneChatList);
        route("ApiSystem/SendMessage", MessageApi::chatToOne);
        route("ApiSystem/GetMyLinkMan", MessageApi::getMyLinkMan);
        route("ApiInternshipApplyEnterpriseInfo/UploadFile", FileApi::upload);
        route("ApiLogin/UploadFile", FileApi::upload);
        route("ApiActivityTaskInfo/UploadFile", FileApi::upload);
        route("ApiCheckWork/UploadFile", FileApi::upload);
        route("ApiProjectFinalization/UploadFile", FileApi::upload);
        route("ApiLogin/ModifyAdminInfo", PersonApi::modifyAdminInfo);
        route("ApiCheckWork/IsCheck", CheckWorkApi::isCheck);
        route("ApiCheckWork/GetCheckListByStudentID", CheckWorkApi::checkListByStudent);
        route("ApiCheckWork/GetMyStudentCheckList", CheckWorkApi::myStudentCheckList);
        route("ApiCheckWork/CheckIn", CheckWorkApi::checkIn);
        route("ApiCheckWork/CheckOut", CheckWorkApi::checkOut);
        route("ApiCheckWork/GetByID", CheckWorkApi::byId);
        route("ApiCheckWork/ConfirmCheckIn", (s, r) -> CheckWorkApi.confirm(s, r, "CheckIn"));
        route("ApiCheckWork/ConfirmCheckOut", (s, r) -> CheckWorkApi.confirm(s, r, "CheckOut"));
        route("ApiActivityWeekly/GetWeeklyConfig", WeeklyApi::config);
        route("ApiActivityWeekly/GetMyWeeklyList", WeeklyApi::myList);
        route("ApiActivityWeekly/Submit", WeeklyApi::submit);
        route("ApiActivityWeekly/Modify", WeeklyApi::modify);
        route("ApiActivityWeekly/GetByID", WeeklyApi::detail);
        route("ApiActivityWeekly/Delete", WeeklyApi::delete);
        route("ApiActivityWeekly/Check", WeeklyApi::check);
        route("ApiActivityWeekly/MyCheckWeeklyList", WeeklyApi::checkedList);
        route("ApiActivityWeekly/MyStudentWeeklyList", WeeklyApi::studentList);
        route("ApiCheckWork/ApplyLeave", LeaveApi::applyLeave);
        route("ApiSystem/GetLeaveType", LeaveApi::leaveTypes);
        route("ApiCheckWork/MyLeaveApply", LeaveApi::myLeaves);
        route("ApiCheckWork/MyStudentLeaveApply", LeaveApi::studentLeaves);
        route("ApiCheckWork/MyOverCheckLeaveApply", LeaveApi::checkedLeaves);
        route("ApiCheckWork/ConfirmLeaveApply", LeaveApi::confirm);
        route("ApiInternshipApplyEnterpriseInfo/GetMyApplyList", StationApi::myApplyList);
        route("ApiInternshipApplyEnterpriseInfo/GetByID", StationApi::detail);
        route("ApiEnterpriseInfo/CheckEnterprise", StationApi::checkEnterprise);
        route("ApiEnterpriseInfo/CheckPosition", StationApi::checkPosition);
        route("ApiEnterpriseInfo/GetEnterpriseList", StationApi::enterpriseList);
        route("ApiEnterpriseInfo/GetEnterpriseInfo", StationApi::enterpriseInfo);
        route("ApiEnterpriseInfo/GetPositionList", StationApi::positionList);
        route("ApiEnterpriseInfo/GetPositionInfo", StationApi::positionInfo);
        route("ApiEnterpriseInfo/GetLinkManInfo", StationApi::linkManInfo);
        route("ApiEnterpriseInfo/GetLinkManList", StationApi::linkManList);
        route("ApiInternshipApplyEnterpriseInfo/Delete", StationApi::delete);
        route("ApiInternshipApplyEnterpriseInfo/Apply", StationApi::apply);
        route("ApiInternshipApplyEnterpriseInfo/Modify", StationApi::modify);
        route("ApiInternshipApplyEnterpriseInfo/GetMyCheckList", StationApi::myCheckList);
        route("ApiInternshipApplyEnterpriseInfo/MyStudentApplyList", StationApi::myStudentApplyList);
        route("ApiInternshipApplyEnterpriseInfo/Check", StationApi::check);
        route("ApiInternshipApplyEnterpriseInfo/NoCheck", StationApi::noCheck);
        route("ApiInternshipApplyEnterpriseInfo/AttendanceStatisticsList", StatisticsApi::attendance);
        route("ApiInternshipApplyEnterpriseInfo/StudentDocumentStatisticsList", StatisticsApi::documents);
        route("ApiInternshipApplyEnterpriseInfo/UnitStatisticsList", StatisticsApi::units);
        route("ApiProjectFinalization/GetResultsStatisticsList", StatisticsApi::scores);
        route("ApiSystem/GetSubjectTree", StatisticsApi::subjectTree);
        route("ApiProjectFinalization/GetStatisticsList", StatisticsApi::inspections);
        route("ApiActivity/GetMyTeacher", TutorApi::myTeacher);
        route("ApiActivity/GetMyStudent", TutorApi::myStudent);
        route("ApiActivity/CheckStudent", TutorApi::checkStudent);
        route("ApiActivity/GetMyApplyList", TutorApi::myApplyList);
        route("ApiActivity/GetMyCheckList", TutorApi::myCheckList);
        route("ApiActivity/StudentApplyTeacher", TutorApi::applyTeacher);
        route("ApiActivity/GetTeacherListByActivityID", TutorApi::teacherList);
        route("ApiActivityTaskInfo/GetMyPrincipalTaskList", TaskApi::myPrincipalTaskList);
        route("ApiActivityTaskInfo/Submit", TaskApi::submit);
        route("ApiActivityTaskInfo/GetByID", TaskApi::byId);
        route("ApiActivityTaskInfo/GetReporterTaskList", TaskApi::reporterTaskList);
        route("ApiActivityTaskInfo/GetRecordListByDetailID", TaskApi::recordList);
        route("ApiActivityTaskInfo/GetMyOverCheckList", TaskApi::myOverCheckList);
        route("ApiActivityTaskInfo/Check", TaskApi::check);
        route("ApiProject/IsAllowAdd", ProjectApi::isAllowAdd);
        route("ApiProject/ProjectApplyCheck", ProjectApi::check);
        route("ApiProject/Create", ProjectApi::create);
        route("ApiProject/GetProjectApplyInfoList", ProjectApi::list);
        route("ApiProject/GetMyProjectApplyCheckList", ProjectApi::checkList);
        route("ApiProject/GetMyOverCheckList", ProjectApi::overCheckList);
        route("ApiProject/GetChoiceProjectList", ProjectApi::choiceList);
        route("ApiProjectDocument/IsAllowAdd", ProjectDocumentApi::isAllowAdd);
        route("ApiProjectDocument/GetMyProjectDoumentList", ProjectDocumentApi::myReports);
        route("ApiProjectTaskBook/GetProjectTaskBookConfig", ProjectDocumentApi::taskBookConfig);
        route("ApiProjectTaskBook/GetMyTaskBookList", ProjectDocumentApi::myTaskBooks);
        route("ApiProjectTaskBook/GetMyStudentTaskBookList", ProjectDocumentApi::studentTaskBooks);
        route("ApiProjectDocument/GetProjectDocumentsConfig", ProjectDocumentApi::reportConfig);
        route("ApiProjectDocument/GetProjectDocumentsByID", ProjectDocumentApi::reportById);
        route("ApiProjectDocument/GetProjectDocumentsNowCheckStep", ProjectDocumentApi::nowStep);
        route("ApiProjectDocument/GetMyCheckList", ProjectDocumentApi::checkList);
        route("ApiProjectDocument/GetMyOverCheckList", ProjectDocumentApi::overCheckList);
        route("ApiProjectDocument/ProjectDocumentsCheck", ProjectDocumentApi::check);
        route("ApiProjectDocument/Create", ProjectDocumentApi::createReport);
        route("ApiProjectDocument/Modify", ProjectDocumentApi::modifyReport);
        route("ApiProjectTaskBook/GetProjectTaskBookByID", ProjectDocumentApi::taskBookById);
        route("ApiProjectTaskBook/Create", ProjectDocumentApi::createTaskBook);
        route("ApiProjectTaskBook/Modify", ProjectDocumentApi::modifyTaskBook);
        route("ApiProject/DeleteProjectApplyInfo", ProjectApi::delete);
        route("ApiProject/GetProjectApplyInfoByID", ProjectApi::byId);
        route("ApiProject/GetProjectApplyInfoNowCheckStep", ProjectApi::nowStep);
        route("ApiInternshipInspectionTeamInfo/Submit", PatrolApi::submit);
        route("ApiInternshipInspectionTeamInfo/GetRecordConfig", PatrolApi::recordConfig);
        route("ApiInternshipInspectionTeamInfo/GetEnterpriseList", PatrolApi::enterpriseList);
        route("ApiInternshipInspectionTeamInfo/GetTeacherList", PatrolApi::teacherList);
        route("ApiInternshipInspectionTeamInfo/GetInternshipInspectionTeamRecordList", PatrolApi::recordList);
        route("ApiInternshipInspectionTeamInfo/GetInspectionSubsidyList", PatrolApi::subsidyList);
        route("ApiInternshipInspectionTeamInfo/GetByID", PatrolApi::recordDetail);
        route("ApiInternshipInspectionTeamInfo/Modify", PatrolApi::modify);
        route("ApiInternshipInspectionTeamInfo/GetMyEnterpriseList", PatrolApi::myEnterpriseList);
        route("ApiInternshipInspectionTeamInfo/Delete", PatrolApi::delete);
        route("ApiInternshipInspectionTeamInfo/GetStudentByEnterpriseID", PatrolApi::studentByEnterprise);
        route("ApiInternshipInspectionTeamInfo/GetMyTeamInfoList", PatrolApi::myTeamInfoList);
        route("ApiInternshipInspectionTeamInfo/GetNoCheckTeamRecordList", PatrolApi::noCheckList);
        route("ApiInternshipInspectionTeamInfo/GetOverCheckTeamRecordList", PatrolApi::overCheckList);
        route("ApiInternshipInspectionTeamInfo/BatchCheck", PatrolApi::batchCheck);
        route("ApiInternshipInspectionTeamInfo/GetTeacherReportprice", PatrolApi::teacherReportPrice);
        route("ApiInternshipInspectionTeamInfo/GetTeacherRecordReportList", PatrolApi::teacherReportList);
        route("ApiInternshipInspectionTeamInfo/GetTeacherRecordReportDetail", PatrolApi::teacherReportDetail);
        route("ApiCheckWork/Sos", SosApi::send);
        route("ApiCheckWork/GetSOSList", SosApi::list);
        route("ApiCheckWork/HandleSos", SosApi::handle);
        route("ApiCheckWork/GetSOSByID", SosApi::detail);
        route("ApiCheckWork/GetSosMap", SosApi::map);
        route("ApiCheckWork/GetContactsByAdminID", SosApi::contacts);
        route("ApiSystem/GetCollegaTree", PatrolApi::collegaTree);
        route("ApiInternshipInspectionTeamInfo/GetMyDefenceTeam", ReviewApi::myDefenceTeam);
        route("ApiInternshipInspectionTeamInfo/GetMyReviewList", ReviewApi::myReviewList);
        route("ApiInternshipInspectionTeamInfo/GetReviewConfig", ReviewApi::reviewConfig);
        route("ApiInternshipInspectionTeamInfo/GetReviewInfo", ReviewApi::reviewInfo);
        route("ApiInternshipInspectionTeamInfo/ReviewEvaluate", ReviewApi::evaluate);
        route("ApiProjectFinalization/Create", FinalizationApi::create);
        route("ApiProjectFinalization/Score", FinalizationApi::score);
        route("ApiProjectFinalization/GetProjectFinalizationNowCheckStep", FinalizationApi::nowStep);
        route("ApiProjectFinalization/GetMyStudentApplyList", FinalizationApi::toScore);
        route("ApiProjectFinalization/GetProjectFinalizationList", FinalizationApi::myList);
        route("ApiProjectFinalization/GetProjectDocumentsByID", FinalizationApi::byId);
        route("ApiProjectFinalization/GetMyProjectFinalizationCheckList", FinalizationApi::toCheck);
        route("ApiProjectFinalization/GetMyOverProjectFinalizationCheckList", FinalizationApi::checked);
        route("ApiProjectFinalization/ProjectFinalizationCheck", FinalizationApi::check);
        route("ApiProjectFinalization/IsAllowAdd", FinalizationApi::isAllowAdd);
        route("ApiProjectFinalization/CheckRepeatResult", FinalizationApi::checkRepeatResult);
        route("ApiProjectFinalization/CheckRepeatDownload", FinalizationApi::checkRepeatDownload);
        route("ApiProjectFinalization/CheckRepeat", FinalizationApi::checkRepeat);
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
