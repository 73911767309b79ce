package com.melverio.ide.command;

import java.util.List;

/**
 * IDE 下发的同步命令，list 为待同步的文件
 */
public class ReceiveCommand {
    private List<String> list;

    public ReceiveCommand(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }
}
