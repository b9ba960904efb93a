package cn.dolit.DLBT;

/** Plain stand-in for the Dolit BT P2P engine (a host SDK that is not served); the app only holds a field of it. */
public class DolitBT {
}
