package com.bm.fourseasfishing.model;

public class Request<T>{

    public T baseCode;                  //获取基础码表
    public T areas;                      //获取省市县
    public T upgrade;                   //应用程序升级
    public T withdrawCash;             //提现
    public T account;                  //我的钱包
    public T mallIndex;                    //商城首页
    public T friend;                    //好友列表
    public T nearInfo;                 //发现
    public T content;                //发现评论
    public T graphicdetail;               //图文详情
    public T cartCollect;              //购物车、收藏
    public T feedback;                 //意见反馈
    public T complaint;                  //投诉
    public T product;                   //产品列表
    public T productDetail;                   //产品详情
    public T order;                   //订单
    public T orderStatus;                   //订单状态其他操作
    public T confirmPutGoods;                   //确认放货
    public T collect;                   //产品收藏
    public T shop;                            //门店
    public T customerManage;                  //客户管理
    public T user;                          //用户信息
    public T delivery;                    //配送方式
    public T invoice;                   //发票信息
    public T payment;                   //支付方式
    public T prompt;                   //提示信息
    public T cart;                      //购物车
    public T easegroup;                 //环信群组
    public T fishing;                   //钓点
    public T random;                    //随机数
    public T forums;                    //论坛
    public T recordlist;                 //账户变动记录
    public T register;               //新用户注册
    public T follow;               //关注
    public T search;               //模糊搜索
    public T accountPayPwd;               //提现支付密码检测
    public T service;               //服务

    public T enroll;               //报名
    public T contestant;               //活动投稿
    public T activity;               //活动
    public T posts;               //发表帖子
    public T equip;               //装备周边
    public T evaluate;                //评论

    //动销
    public T inOutStock;            //库存的信息

    public T followShop;                    //已经关注门店

    public T goods;                         //已经关注商品

    public T contact;                       //通讯录
    public T userReport;                    //用户举报

    public WaitFollow waitFollow;               //待关注的好友或门店
    public T weather;
    public T financial;
}
