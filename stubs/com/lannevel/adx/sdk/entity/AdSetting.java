/*
 * Stand-in for the maker's adx SDK (outside code, not rebuilt here): the ad setting. Each slot (As) has a
 * waterfall (Wf) of network entries (So): the network id, its unit id (si), its position (pos), the
 * ad's valid time in ms (vt), its cpm and its slot type (st).
 */
package com.lannevel.adx.sdk.entity;

import java.util.List;

public class AdSetting {
    private final Data data;

    public AdSetting(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final List<As> as;

        public Data(List<As> as) {
            this.as = as;
        }

        public List<As> getAs() {
            return as;
        }

        public static class As {
            private final String id;
            private final Wf wf;

            public As(String id, Wf wf) {
                this.id = id;
                this.wf = wf;
            }

            public String getId() {
                return id;
            }

            public Wf getWf() {
                return wf;
            }

            public static class Wf {
                private final List<So> so;

                public Wf(List<So> so) {
                    this.so = so;
                }

                public List<So> getSo() {
                    return so;
                }

                public static class So {
                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final String cpm;
                    private final String st;

                    public So(String id, String si, int pos, long vt, String cpm, String st) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.cpm = cpm;
                        this.st = st;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }

                    public String getSt() {
                        return st;
                    }
                }
            }
        }
    }
}
