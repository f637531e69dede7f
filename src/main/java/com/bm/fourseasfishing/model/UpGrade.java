package com.bm.fourseasfishing.model;

public class UpGrade {

    /**
     * upgradeType : SERVER_UPGRADE
     * fileName : 文件名
     * fileSort : 1
     * fileType : 3
     * filePath : 文件存放路径
     * fileRemoteUrl : 文件来源路径
     * remoteUserName : 远程访问用户名
     * remotePasswrd : 远程访问密码
     * versionNo : 3000
     * fileSufflx : 文件后缀名
     * channel : 来自客户端渠道号
     * deviceNo : 设备号
     * userCode : 用户编号
     * currentVersionNo : 1000
     * versionType : 01
     * downFlag : Y
     */

    public String upgradeType;
    public String fileName;
    public String fileSort;
    public String fileType;
    public String filePath;
    public String fileRemoteUrl;
    public String remoteUserName;
    public String remotePasswrd;
    public String versionNo;
    public String fileSufflx;
    public String channel;
    public String deviceNo;
    public String userCode;
    public String currentVersionNo;
    public String versionType;
    public String downFlag;

    public String upgradeId;
    public String status;
}
