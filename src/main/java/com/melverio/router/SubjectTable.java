package com.melverio.router;

import java.util.HashMap;

/**
 * 消息主题表，按组件名称和主题名称保存主题
 */
public class SubjectTable {
    private static SubjectTable sSubjectTable;

    private HashMap<String, HashMap<String, Subject>> subjects = new HashMap<>();

    private SubjectTable() {

    }

    public static synchronized SubjectTable getInstance() {
        if (sSubjectTable == null) {
            sSubjectTable = new SubjectTable();
        }
        return sSubjectTable;
    }

    /**
     * 获取主题，不存在时创建
     *
     * @param module 组件名称
     * @param topic  主题名称
     */
    public synchronized <T> Subject<T> getSubject(String module, String topic) {
        HashMap<String, Subject> topics = subjects.get(module);
        if (topics == null) {
            topics = new HashMap<>();
            subjects.put(module, topics);
        }
        Subject subject = topics.get(topic);
        if (subject == null) {
            subject = new Subject();
            topics.put(topic, subject);
        }
        return subject;
    }
}
