/*
 * Serializable container holding groupList, a list of named groups, and commonList, a list of
 * HomeFunctionInfo entries, behind plain getters and setters. Either list is null until set. The
 * getters return the stored list itself, so changes made through a returned list show up in this
 * object.
 */
package com.midavia.ehospital.data.model.home;

import java.io.Serializable;
import java.util.List;

public class HomeGroupListInfo implements Serializable {

    private List<GroupListBean> groupList;
    private List<HomeFunctionInfo> commonList;

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    public List<HomeFunctionInfo> getCommonList() {
        return commonList;
    }

    public void setGroupList(List<GroupListBean> groupList) {
        this.groupList = groupList;
    }

    public void setCommonList(List<HomeFunctionInfo> commonList) {
        this.commonList = commonList;
    }

    @Override
    public String toString() {
        return "HomeGroupListInfo{" +
                "groupList=" + groupList +
                ", commonList=" + commonList +
                '}';
    }

    /**
     * Pairs a funcGroupName with its functionConfs list. It has no toString of its own, so inside
     * groupList output each group prints in Object's default class-and-hash form.
     */
    public static class GroupListBean implements Serializable {

        private String funcGroupName;

        private List<FunctionConfsInfo> functionConfs;

        public String getFuncGroupName() {
            return funcGroupName;
        }

        public List<FunctionConfsInfo> getFunctionConfs() {
            return functionConfs;
        }

        public void setFuncGroupName(String funcGroupName) {
            this.funcGroupName = funcGroupName;
        }

        public void setFunctionConfs(List<FunctionConfsInfo> functionConfs) {
            this.functionConfs = functionConfs;
        }
    }
}
