/*
 * Data holder for a paged question-list reply: a status code and message at the top level, and a
 * DataBean with the total count, the page count and the list of question entries. Each class is a
 * plain bean with a getter and setter per field and no logic. A field holds whatever was last set,
 * or 0 or null if it was never set. Getters hand back the stored list objects themselves, so
 * changing a returned list changes the bean.
 */
package com.alnebex.app.ui.kechengactivity;

import java.util.List;

public class QuestionResponse {

    private DataBean data;
    /**
     * Status code of the reply. The bean attaches no meaning to any value and never checks it.
     */
    private int errcode;
    private String errmsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * One page of results. count and pages are stored as given and are never checked against the
     * size of list.
     */
    public static class DataBean {

        private int count;
        private int pages;
        /**
         * Null until set, so read it with a null check when data may be missing.
         */
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One question entry. Capitalised field names are kept as they stand, and most setters
         * take a parameter of the same name, so they assign through this.
         */
        public static class ListBean {

            private int IsTest;
            private String Analysis;
            private int AnswerTotal;
            private int AnswerWrong;
            private String Content;
            private String Difficulty;
            private String ExtroJson;
            private int Form;
            private int Level;
            /**
             * Options and ExtroJson are kept as raw strings, and this class does not parse them.
             */
            private String Options;
            /**
             * One string per picture. It is null until set, and getPicture returns this same list
             * object.
             */
            private List<String> Picture;
            /**
             * Unlike every other field in these classes, QID has package access, so classes in
             * this package can read and write it without the accessors.
             */
            int QID;
            private String TermID;
            private int TimeNode;
            private int Type;

            public int getIsTest() {
                return IsTest;
            }

            public void setIsTest(int isTest) {
                IsTest = isTest;
            }

            public String getAnalysis() {
                return Analysis;
            }

            public void setAnalysis(String Analysis) {
                this.Analysis = Analysis;
            }

            public int getAnswerTotal() {
                return AnswerTotal;
            }

            public void setAnswerTotal(int AnswerTotal) {
                this.AnswerTotal = AnswerTotal;
            }

            public int getAnswerWrong() {
                return AnswerWrong;
            }

            public void setAnswerWrong(int AnswerWrong) {
                this.AnswerWrong = AnswerWrong;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public String getDifficulty() {
                return Difficulty;
            }

            public void setDifficulty(String Difficulty) {
                this.Difficulty = Difficulty;
            }

            public String getExtroJson() {
                return ExtroJson;
            }

            public void setExtroJson(String ExtroJson) {
                this.ExtroJson = ExtroJson;
            }

            public int getForm() {
                return Form;
            }

            public void setForm(int Form) {
                this.Form = Form;
            }

            public int getLevel() {
                return Level;
            }

            public void setLevel(int Level) {
                this.Level = Level;
            }

            public String getOptions() {
                return Options;
            }

            public void setOptions(String Options) {
                this.Options = Options;
            }

            public int getQID() {
                return QID;
            }

            public void setQID(int QID) {
                this.QID = QID;
            }

            public String getTermID() {
                return TermID;
            }

            public void setTermID(String TermID) {
                this.TermID = TermID;
            }

            public int getTimeNode() {
                return TimeNode;
            }

            public void setTimeNode(int TimeNode) {
                this.TimeNode = TimeNode;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public List<String> getPicture() {
                return Picture;
            }

            public void setPicture(List<String> picture) {
                Picture = picture;
            }
        }
    }
}
