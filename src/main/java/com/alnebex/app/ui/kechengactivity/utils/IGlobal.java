/*
 * Holds the site and API base addresses plus relative API endpoint paths as public static strings.
 * The fields are not final, so any code can reassign one at run time, and every later reader sees
 * the new value. Both bases end in a slash and the paths start without one, so plain concatenation
 * of a base and a path gives a single separator.
 */
package com.alnebex.app.ui.kechengactivity.utils;

public class IGlobal {
    /**
     * GlideImageLoader prepends this to image paths that do not start with http.
     */
    public static String PIC_URL = "https://www.site.example/";

    /**
     * Ends with index.php/, so a path appended to it lands after that segment without an extra
     * slash.
     */
    public static String DEBUG_IP ="https://api.site.example/index.php/";

    public static String user_info = "Consult/Users/userInfo";
    public static String category = "Question/Question/category";
    public static String recommend_group_chat_list = "Consult/GroupChat/index";
    public static String recommend_master = "Consult/Master/recommendMaster";
    public static String sign_in = "Consult/Users/signIn";
    public static String user_list = "Paipan/Bazi/userList";
    public static String system_info = "Consult/login/systemInfo";
    public static String check_group_chat = "Consult/GroupChat/checkGroupChat";
    public static String PASSWORD_LOGIN = "Consult/Login/login";
    public static String FIND_PASSWORD = "Consult/Login/findPassword";
    public static String JVERIFICATION_REGISTER= "Consult/Login/userJverificationRegister";

    public static String REGISTER_INFO= "Consult/Login/registerInfo";

    public static String AUTO_REGISTER = "Consult/Login/userAutoRegister";

    public static String Course_upload = "Course/Course/courseTest";

    public static String exit_group_chat = "Consult/GroupChat/withdrawalGroup";

    public static String get_group_member = "Consult/GroupChat/getGroupMember";
    public static String update_team_id = "Consult/Users/updateTeamId";
    public static String index_home = "Consult/Index/home";
    public static String course_list = "Course/Course/courseList";
    public static String user_course_info = "Course/Course/userCourseInfo";
    public static String user_course ="Course/Course/userCourse";

    /**
     * Despite its name, user_course_term holds the courseTags path.
     */
    public static String user_course_term ="Course/Course/courseTags";
    public static String add_video_learning_record ="Course/Course/addVideoLearningRecord";
    /**
     * Holds the same path as add_video_learning_record; the two are separate fields, so
     * reassigning one leaves the other unchanged.
     */
    public static String addVideoLearningRecord ="Course/Course/addVideoLearningRecord";
    public static String tag_set ="Course/Tags/tagSet";
    public static String course_set="Course/Course/courseSet";

    public static String course = "Course/Course/course";
    public static String course_master="Course/Course/courseMaster";

    public static String find_game="Game/Game/findGame";
    public static String game_challenge="Game/Game/findGameChallenge";
    public static String COURSE_CHAPTER="Course/Course/courseChapter";



    public static String COURSE_QUESTIONS="Course/Course/courseQuestions";

    public static String pay_index="Pay/Ebaipay/index";
    public static String pay_balance="Consult/Orders/balanceOrderPay";
    public static String SMS_VCODE="Consult/Login/smsVcode";
    public static String SEND_EMS_SWITCH="Consult/Login/sendEmsSwitch";
    public static String fan_tui="Paipan/Bazi/fantui";

    /**
     * SAVA_DATA holds the path for saving a game challenge.
     */
    public static String SAVA_DATA="Game/Game/saveGameChallenge";
}
